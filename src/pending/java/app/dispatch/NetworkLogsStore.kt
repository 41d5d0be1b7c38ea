/*
 * Holds network log entries on top of BaseLogStore: events are posted as work for the store,
 * report collection is submitted as a task, and flushes run only while NETWORK_LOGS is enabled.
 */
package app.dispatch

import app.analytics.ChainedTransformer
import app.dispatch5.HubTask
import app.executor.BackgroundExecutor
import app.keys.StorageKey
import app.report.AppState
import app.util.isFeatureEnabled
import java.util.concurrent.FutureTask

internal class NetworkLogsStore(
    executor: BackgroundExecutor,
    batcher: LogBatcher
) : BaseLogStore(executor, batcher),
    AdviserCommand,
    EventListener {
    /**
     * Any non-zero type selects the network-logs directory.
     */
    override val directory: LogDirectoryCreator = LogDirectoryCreator(1)
    override val storeName: String
        get() = "Network logs"

    override fun onEvent(event: StorageKey) {
        postOperation(ArgBoundCallable(1, this, event))
    }

    override fun collectForReport(report: AppState, spanSelector: ChainedTransformer): FutureTask<*> {
        return submitOperation(HubTask(13, this, spanSelector, report))
    }

    override fun flush() {
        // With the feature off, flushing is skipped entirely.
        if (!isFeatureEnabled("NETWORK_LOGS")) {
            return
        }
        super.flush()
    }

    override val threadName: String
        get() = "dh-network-logs-store-exec"
}
