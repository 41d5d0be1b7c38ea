package app.executor

/**
 * The SDK's keyed executor as its callers hold it (BackgroundExecutor implements it); its static
 * calls run through Executors2.
 */
interface TaskExecutor {
    companion object {
        @JvmStatic
        fun execute(runnable: Runnable) = Executors2.execute(runnable)

        @JvmStatic
        fun runOnExecutor(runnable: Runnable, key: String) = Executors2.execute(runnable, key)

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) = Executors2.runOnMainThread(runnable)
    }
}
