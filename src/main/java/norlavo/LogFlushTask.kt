/*
 * Serializes one analytics record and writes it into the span for its session ID under the store's
 * sessions directory.
 */
package norlavo

import fileops.OperationScope
import filestore.DataSerializer
import filestore.SpanIdSelector
import logging.logVerbose
import monitoringfiles.WriteOperation

class LogFlushTask(
    private val store: MonitoringDataStore,
    private val log: SRAnalytics
) : Runnable {

    override fun run() {
        logVerbose("[Monitoring] Flushing monitoring data to data store", "IBG-SR")

        // Runs inline from persist, or on the store executor from the throttled flush.
        OperationScope(WriteOperation(DataSerializer(), log))
            .onSpan(
                SpanIdSelector(log.sessionId, 0)
            )
            .execute(store.sessionsDirectory)
    }
}
