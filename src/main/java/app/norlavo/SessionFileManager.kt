/*
 * Finds the replay storage folder, a session-replay subfolder of the device base directory, and
 * queues file work against it on the background executor under the SR-dir-exec name. Work goes
 * either through a DirectoryTask future or as a fire-and-forget task whose failures are reported.
 * The span id held here is set by a queued task and read by DirectoryTask to pick the active
 * session folder.
 */
package app.norlavo

import core.ContextProvider
import operations.DirectoryOperation
import results.reportIfFailed
import app.executor.BackgroundExecutor
import app.executor.TaskExecutor
import util.DeviceUtil
import java.io.File

internal class SessionFileManager(executor: BackgroundExecutor) : NorlaVoFileProvider {

    val executor: TaskExecutor = executor

    /**
     * Null means no active session. Because updateCurrentSpanId writes it from a queued task,
     * readers see a new value only after that task has run.
     */
    var currentSpanId: String? = null

    fun <T : Any?> runOnMainDirectory(operation: DirectoryOperation<T>) =
        executor.submit(
            "SR-dir-exec",
            DirectoryTask(
                operation,
                this,
                DirectoryTask.TYPE_MAIN_DIR
            )
        )

    /**
     * Returns null when ContextProvider has no context, so callers here skip their work.
     */
    fun getMainDirectory(): File? {
        return ContextProvider.getContext()?.let {
            DeviceUtil.getBaseDirectory(it).let { dir -> File(dir, DIR_NAME) }
        }
    }

    /** Runs [operation] on the main directory, queued on the directory executor; nothing without a context. */
    fun submitOperation(operation: app.analytics.Transformer) {
        executor.execute({
            runCatching {
                getMainDirectory()?.let { operation.invoke(it) }
            }.reportIfFailed("Failure while running a session replay file operation")
        }, "SR-dir-exec")
    }

    fun updateCurrentSpanId(currentSpanId: String?) {
        executor.execute({
            runCatching {
                this.currentSpanId = currentSpanId
            }.reportIfFailed("Failure while setting current span ID")
        }, "SR-dir-exec")
    }

    private companion object {
        const val DIR_NAME = "session-replay"
    }
}
