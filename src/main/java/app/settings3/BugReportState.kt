package app.settings3

/** The bug-report SDK's state read when a report is sent: whether user steps are recorded. */
class BugReportState {

    @JvmField
    var userStepsOn: Boolean = true

    companion object {
        private val instance = BugReportState()

        @JvmStatic
        fun getInstance(): BugReportState = instance
    }
}
