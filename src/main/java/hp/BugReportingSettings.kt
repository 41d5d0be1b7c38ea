package hp

/** The bug reporter's settings held in memory, made on first use ([a]). */
class BugReportingSettings {
    @JvmField
    var reportCategories: String? = null

    companion object {
        @Volatile
        private var instance: BugReportingSettings? = null

        @JvmStatic
        fun a(): BugReportingSettings = instance ?: synchronized(this) { instance ?: BugReportingSettings().also { instance = it } }
    }
}
