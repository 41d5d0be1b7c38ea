package app.settings4

/**
 * The SDK's core settings for this run: whether the SDK is enabled, the shortest session length
 * that counts as a session (ms), and the app's dismiss callback.
 */
class CoreSettings private constructor() {
    @Volatile
    var dismissCallback: Any? = null

    @Volatile
    var shortSessionTime: Long = 0

    companion object {
        private val instance = CoreSettings()

        @Volatile
        private var enabled = true

        @JvmStatic
        fun getInstance(): CoreSettings = instance

        @JvmStatic
        fun isSdkEnabled(): Boolean = enabled

        @JvmStatic
        fun setEnabled(value: Boolean) {
            enabled = value
        }

        /** Applies a stored enabled state to this run's settings. */
        @JvmStatic
        fun applyValue(value: Boolean) = setEnabled(value)
    }
}
