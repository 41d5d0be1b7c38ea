package attachments

/** The report screen's attachment kinds. */
object ReportingTabFragment {
    const val EXTRA_IMAGE = "extra_image"
    const val MAIN_SCREENSHOT = "main_screenshot"
}
