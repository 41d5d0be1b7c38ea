/*
 * Serves stored monitoring data to the session data controller. Collection aggregates the stored
 * analytics of the requested sessions on the store executor and maps each record into SessionData
 * tagged "sra". Dropping deletes those sessions' spans on the same executor without waiting.
 */
package norlavo

import aggregation.DataAggregator
import fileops.OperationScope
import filestore.DirectoryOperation
import filestore.SessionsSpansSelector
import logging.logDebug
import mappers.SRAnalyticsMapper
import sessioncontrol.SessionDataController
import sessiondata.SessionData
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class SessionDataRetriever(
    private val dataStore: MonitoringDataStoreContract,
    private val dataMapper: SRAnalyticsMapper
) : SessionDataController {

    /**
     * Blocks the caller until the store task finishes; failures in that task surface as
     * ExecutionException, and interruption surfaces as InterruptedException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun collectSessionData(sessionsIds: List<String>): Map<String, SessionData> {

        logDebug(
            "[Monitoring] Collecting session data for sessions $sessionsIds",
            "IBG-SR"
        )

        val aggregator = DataAggregator(3)
        val spansSelector = SessionsSpansSelector(sessionsIds)
        val store = dataStore as MonitoringDataStore

        return store.executor.submit(
            "sr-monitoring-store-exec",
            Callable {
                OperationScope(aggregator)
                    .onSpans(spansSelector)
                    .executeAll(store.sessionsDirectory)
            }
        ).get().flatten().associate { analytics ->
            analytics.sessionId to SessionData(
                "sra",
                dataMapper.map(
                    analytics
                )
            )
        }
    }

    override fun dropSessionData(sessionsIds: List<String>) {

        logDebug(
            "[Monitoring] Dropping session data for sessions $sessionsIds",
            "IBG-SR"
        )

        val spansSelector = SessionsSpansSelector(sessionsIds)
        val store = dataStore as MonitoringDataStore

        // This is not awaited, so a collectSessionData call made right after it may still see the
        // dropped data.
        store.executor.execute(
            {
                OperationScope(DirectoryOperation(0))
                    .onSpans(spansSelector)
                    .executeAll(store.sessionsDirectory)
            },
            "sr-monitoring-store-exec"
        )
    }

}
