/*
 * Listener that hands each received log to the logs store. It builds a ReportingRunnable from the
 * store's executor, the store and the log, then runs it on that executor under the SR-ordered-exec
 * key.
 */
package app.norlavo

import app.concurrent.ReportingRunnable
import app.dispatch2.StepListener
import app.executor.BackgroundExecutor

internal class LogStoreInvoker(
    store: LogsStore
) : StepListener<Any> {
    val store: LogsStore = store

    override fun invoke(log: Any) {
        // Any input that is not a NorlaVoLog fails this cast.
        log as NorlaVoLog
        val logsStore = store as NorlaVoLogsStore
        val executor = logsStore.executor
        val task = ReportingRunnable(executor, "Failure while storing log", logsStore, log, 6)
        (executor as BackgroundExecutor)
            .execute(task, "SR-ordered-exec")
    }
}
