package app.ops

import app.delegate.DataBuilder
import app.dispatch.DispatchingExecutor
import app.executor.QueueExecutor
import com.instabug.commons.caching.SessionsCacheDirectory
import java.io.File

/**
 * Operations on the repro-steps screenshots directory a crash feature (by watcher id) needs:
 * mode 2 watches it, 1 consents to cleansing old sessions' screenshots, 0 stops watching.
 */
object ReproScreenshotsDirOps {
    @JvmField
    val directory = SessionsCacheDirectory { DataBuilder.instance?.application?.let { File(it.filesDir, "instabug/repro-screenshots") } }

    class Operation(val watcherId: Int, val mode: Int) : Runnable {
        override fun run() = when (mode) {
            2 -> directory.addWatcher(watcherId)
            1 -> directory.consentOnCleansing(watcherId)
            else -> directory.removeWatcher(watcherId)
        }
    }

    class Wrapped(@JvmField val executor: QueueExecutor, val operation: Operation, val name: String)

    @JvmStatic
    fun createOperation(executor: DispatchingExecutor, callbackExecutor: DispatchingExecutor, watcherId: Int, mode: Int): Operation =
        Operation(watcherId, mode)

    @JvmStatic
    fun wrap(executor: QueueExecutor, operation: Operation, name: String): Wrapped = Wrapped(executor, operation, name)
}
