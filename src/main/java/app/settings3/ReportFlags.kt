package app.settings3

/** The report options the app set: which extra data a report carries. */
class ReportFlags {
    @JvmField var screenshotRequired: Boolean = false
    @JvmField var emailRequired: Boolean = true
    @JvmField var commentRequired: Boolean = false
}
