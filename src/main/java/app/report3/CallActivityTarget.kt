package app.report3

/** The screen the SDK was invoked from, forgotten when the SDK pauses. */
class CallActivityTarget private constructor() {
    @Volatile var target: Any? = null

    /** The SDK's settings state the invocation reads. */
    val settings: app.settings4.SettingsState
        get() = app.settings4.SettingsState.getInstance()

    fun reset() {
        target = null
    }

    companion object {
        private val shared = CallActivityTarget()

        @JvmStatic
        fun getInstance(): CallActivityTarget = shared
    }
}
