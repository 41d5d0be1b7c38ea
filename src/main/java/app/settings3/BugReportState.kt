package app.settings3

/** The bug-report SDK's state read when a report is sent: whether user steps are recorded. */
class BugReportState {

    @JvmField
    var userStepsOn: Boolean = true

    /** The report flags the app set, keyed extra options, the attachments waiting, retries so far. */
    @JvmField var flags: app.settings3.ReportFlags = ReportFlags()
    @JvmField val cache: Cache = Cache()
    @JvmField var featureState: app.report3.FeatureState = app.report3.FeatureState.ENABLED
    @JvmField var draft: app.status.FeatureStatus = app.status.FeatureStatus.ENABLED
    @JvmField var retryCount: Int = 0
    /** Whether a report must carry its screenshot (the server's collect_reports, the app's setScreenshotRequired). */
    @JvmField var uploading: Boolean = true
    @JvmField val attachments: MutableList<Any?> = java.util.concurrent.CopyOnWriteArrayList()

    class Cache {
        val map: MutableMap<Any?, Any?> = java.util.concurrent.ConcurrentHashMap()
    }

    companion object {
        private val instance = BugReportState()

        @JvmStatic
        fun getInstance(): BugReportState = instance
    }
}
