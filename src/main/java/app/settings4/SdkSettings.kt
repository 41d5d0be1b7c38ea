package app.settings4

/** The SDK's run settings: [runInline] runs the SDK's background work on the calling thread. */
class SdkSettings private constructor() {
    @Volatile
    var runInline: Boolean = false

    companion object {
        private val instance = SdkSettings()

        @JvmStatic
        fun getInstance(): SdkSettings = instance
    }
}
