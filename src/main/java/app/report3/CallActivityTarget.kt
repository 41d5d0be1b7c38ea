package app.report3

/** The screen the SDK was invoked from, forgotten when the SDK pauses. */
class CallActivityTarget private constructor() {
    @Volatile var target: Any? = null

    fun reset() {
        target = null
    }

    companion object {
        private val shared = CallActivityTarget()

        @JvmStatic
        fun getInstance(): CallActivityTarget = shared
    }
}
