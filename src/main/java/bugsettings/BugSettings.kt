package bugsettings

/** The bug reporter's settings; there are none until the SDK is built. */
class BugSettings {
    @JvmField
    var dismissCallback: Any? = null

    companion object {
        @Volatile
        private var instance: BugSettings? = null

        @JvmStatic
        fun getInstance(): BugSettings? = instance

        @JvmStatic
        fun init(): BugSettings = instance ?: synchronized(this) { instance ?: BugSettings().also { instance = it } }
    }
}
