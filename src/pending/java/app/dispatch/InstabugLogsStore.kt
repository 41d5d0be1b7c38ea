/*
 * Holds IBG log entries on top of BaseLogStore: events are posted as work for the store, report
 * collection is submitted as a task, and flushes run only while INSTABUG_LOGS is enabled.
 */
package app.dispatch

import app.analytics.ChainedTransformer
import app.dispatch5.HubTask
import app.executor.BackgroundExecutor
import app.keys.StorageKey
import app.report.AppState
import app.util.isFeatureEnabled
import java.util.concurrent.FutureTask

internal class InstabugLogsStore(
    executor: BackgroundExecutor,
    batcher: LogBatcher
) : BaseLogStore(executor, batcher),
    EventListener,
    AdviserCommand {

    /**
     * Type 0 selects the ibg-logs directory.
     */
    override val directory: LogDirectoryCreator = LogDirectoryCreator(0)
    override val storeName: String
        get() = "IBG logs"

    override fun onEvent(event: StorageKey) {
        postOperation(ArgBoundCallable(0, this, event))
    }

    override fun collectForReport(report: AppState, spanSelector: ChainedTransformer): FutureTask<*> {
        return submitOperation(HubTask(12, this, spanSelector, report))
    }

    override fun flush() {
        // With the feature off, flushing is skipped entirely.
        if (!isFeatureEnabled("INSTABUG_LOGS")) {
            return
        }
        super.flush()
    }

    override val threadName: String
        get() = "dh-ibg-logs-store-exec"
}
