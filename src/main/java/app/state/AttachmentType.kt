package app.state

/** Kinds of report attachments. */
object AttachmentType {
    const val VISUAL_USER_STEPS = "visual_user_steps"
    const val MAIN_SCREENSHOT = "main_screenshot"
    const val ATTACHMENT_FILE = "attachment_file"
}
