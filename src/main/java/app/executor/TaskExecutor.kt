package app.executor

import java.util.concurrent.Callable
import java.util.concurrent.Future

/**
 * The SDK's keyed executor as its callers hold it (BackgroundExecutor implements it); its static
 * calls run through Executors2.
 */
interface TaskExecutor {
    /** Runs [runnable] on the queue named [key]: tasks of one key run one after another. */
    fun execute(runnable: Runnable, key: String)

    /** Runs [callable] on the queue named [key] and gives its future result. */
    fun <T> submit(key: String, callable: Callable<T>): Future<T>

    companion object {
        @JvmStatic
        fun execute(runnable: Runnable) = Executors2.execute(runnable)

        @JvmStatic
        fun runOnExecutor(runnable: Runnable, key: String) = Executors2.execute(runnable, key)

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) = Executors2.runOnMainThread(runnable)
    }
}
