package api

/** The bug-reporting API object the SDK's facade calls through; made once. */
class BugReportingApi private constructor() {
    companion object {
        private val instance = BugReportingApi()

        @JvmStatic
        fun getInstance(): BugReportingApi = instance
    }
}
