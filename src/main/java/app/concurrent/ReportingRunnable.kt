package app.concurrent

import app.brilaro.Logger2
import app.executor.TaskExecutor
import app.norlavo.NorlaVoLog
import app.norlavo.NorlaVoLogsStore

/**
 * Work queued on an SDK executor whose failure is reported with [errorMessage] instead of reaching
 * the executor. Kind 6 stores the log [argument] in the session-replay log store [target]; kind 9
 * makes the user step being stored ([argument]) the replay controller's pending log.
 */
internal class ReportingRunnable(
    val executor: TaskExecutor,
    val errorMessage: String,
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        runCatching {
            when (kind) {
                6 -> (target as NorlaVoLogsStore).storeLog(argument as NorlaVoLog)
                9 -> (target as app.replaylocator.ReplayController).pendingLog = argument as java.util.concurrent.Future<*>?
                else -> throw IllegalArgumentException("Unknown task kind $kind")
            }
        }.onFailure { Logger2.logError("IBG-SR", errorMessage, it) }
    }
}
