package attachments

import model.Attachment

/** The bug SDK's attachment helpers. */
object AttachmentUtils {
    /** Records that [attachment] was uploaded with the bug [reportId]. */
    @JvmStatic
    fun linkAttachment(attachment: Attachment, reportId: String) {
        attachment.reportId = reportId
    }
}
