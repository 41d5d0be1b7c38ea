/*
 * Chooses which (id, status) session pairs go on to sync, using a rule fixed by the constructor's
 * kind. Kind 0 throttles, kind 1 checks offline sessions against data providers, kind 2 passes
 * everything, and any other kind chains the kind 1 filter with the kind 0 throttle.
 */
package app.sessions

import app.executor.Executors2
import app.model.SessionStatus
import app.registry.FeatureRegistry
import app.session.SessionDataProvider
import app.settings.FeatureSettings
import app.tasks6.DispatchCallable
import com.instabug.library.core.plugin.PluginRegistry
import com.instabug.library.util.TimeUtils
import pager.ErrorLogger
import java.util.concurrent.TimeUnit

internal class SessionBatchFilter(@JvmField val kind: Int) : BatchingFilter {
    override fun filter(sessions: List<Pair<String, SessionStatus>>): List<Pair<String, SessionStatus>> {
        when (this.kind) {
            0 -> {
                val ids = SessionFilters.toSessionIds(sessions)
                // A batch at or above the max size always passes. A smaller batch is dropped whole
                // when fewer whole minutes than the limit have passed since the last foreground
                // sync, unless throttleForcedForIsolation is set. For example, with a limit of 10,
                // an elapsed 9m59s truncates to 9, so the filter returns empty.
                if (ids.size < FeatureSettings.maxSyncSessionBatchSize) {
                    val elapsed = TimeUtils.currentTimeMillis() - FeatureSettings.lastForegroundSyncTime
                    // A value of -1 marks that no foreground sync has happened yet, so the batch
                    // passes.
                    if (FeatureSettings.lastForegroundSyncTime != -1L &&
                        FeatureSettings.maxTimeWithoutForegroundSyncMins > TimeUnit.MILLISECONDS.toMinutes(elapsed) &&
                        FeatureSettings.throttleForcedForIsolation.not()
                    ) {
                        return emptyList()
                    }
                }
                return sessions
            }
            1 -> {
                val offline = ArrayList<Pair<String, SessionStatus>>()
                for (element in sessions) {
                    if (element.second == SessionStatus.OFFLINE) {
                        offline.add(element)
                    }
                }
                val offlineIds = SessionFilters.toSessionIds(offline)
                // Providers are looked up under the registry lock. A failed check or a thrown
                // error yields no providers, so every offline id then counts as ready.
                val providers: Iterable<SessionDataProvider> = synchronized(PluginRegistry.lock) {
                    try {
                        if (!PluginRegistry.c("getFeaturesSessionLazyDataProvider()")) {
                            ArrayList<SessionDataProvider>()
                        } else {
                            PluginRegistry.b.filterIsInstance<SessionDataProvider>()
                        }
                    } catch (e: Throwable) {
                        ErrorLogger.logError("couldn't getFeaturesSessionLazyDataProvider" + e.message, "IBG-Core", e)
                        ArrayList<SessionDataProvider>()
                    }
                }
                // An offline session passes only when every provider reports its data ready;
                // ids that no provider reports on count as ready.
                val readiness = providers
                    .map { provider -> Executors2.submitTask(DispatchCallable(7, provider, offlineIds)) }
                    .map { future -> future.get() as Map<String, Boolean> }
                    .asSequence()
                    .flatMap { it.entries }
                    .groupBy { entry -> entry.key }
                    .mapValues { entry -> entry.value.all { it.value } }
                    .toMutableMap()
                // Example: with offline ids a and b and provider replies {a: true} and {a: false},
                // a is false and b is true, so only b passes. Each task is waited on in turn, and
                // an exception from get is not caught here.
                readiness.putAll((offlineIds - readiness.keys).associateWith { true })
                // Ready sessions come first, then the passing offline ones in reply order.
                return sessions.filter { it.second == SessionStatus.READY_FOR_SYNC } +
                    readiness.filterValues { it }.map { (id) -> id to SessionStatus.OFFLINE }
            }
            2 -> return sessions
            else -> {
                // The result is either the offline-filtered list or an empty list. It is empty
                // only when the registry's filter returns nothing for it and the throttle also
                // returns empty; in every other case the throttle's output is discarded.
                return SessionFilters.offlineFilter.filter(sessions)
                    .let { filtered ->
                        SessionFilters.throttleFilter.takeIf {
                            FeatureRegistry.batchingFilter.filter(
                                filtered,
                            ).isEmpty()
                        }?.filter(filtered)
                            ?.takeIf { it.isEmpty() }
                            ?: filtered
                    }
            }
        }
    }
}
