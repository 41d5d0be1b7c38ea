package app.scope

/** The SDK's subscription to its core events, disposed when the SDK pauses. */
class RunCatchingScope private constructor() {
    @Volatile var disposable: Any? = null

    companion object {
        private val shared = RunCatchingScope()

        @JvmStatic
        fun getInstance(): RunCatchingScope = shared
    }
}
