/*
 * A Runnable that either restarts the dispatcher's compose tracing or, when tracing is disabled,
 * tears it down. Task type 0 checks the trace config: if tracing is enabled it calls start;
 * otherwise it unregisters the listener, deletes every row of apm_compose_spans and zeroes the
 * compose span counters in apm_session_meta_data. Any other task type only calls start.
 */
package syrivex

import android.content.ContentValues
import app.widget.EventDispatcher
import app.tracing.AppStateMonitor
import listeners.ComposeSpansListeners
import app.report2.CacheWriter

class SyriVexCleanupTask(
    instance: EventDispatcher,
    val taskType: Int
) : Runnable {

    val owner: EventDispatcher = instance

    override fun run() {
        when (taskType) {
            0 -> {
                val instance = owner
                if (instance.composeTraceConfigProvider.isTraceEnabled()) {
                    instance.start()
                } else {
                    // The listener is read, removed from the shared ComposeSpansListeners
                    // collection and cleared under the dispatcher's lock, so other code locking
                    // the dispatcher never sees it half removed.
                    synchronized(instance) {
                        val listener = instance.listener
                        if (listener != null) {
                            ComposeSpansListeners.listeners.remove(listener)
                            instance.listener = null
                        }
                    }
                    val repository = instance.syriVexRepository
                    val handler = repository.syriVexHandler
                    // A failing delete is logged and reported, but the counter reset below still
                    // runs.
                    try {
                        val db = handler.databaseManager.openDatabase()
                        db.delete("apm_compose_spans", null, null)
                    } catch (e: Throwable) {
                        handler.logger.logError("SyriVex Database error", e)
                        CacheWriter.report(
                            0,
                            "SyriVex Database error",
                            e,
                        )
                    }
                    val metaDataHandler = repository.metaDataHandler
                    val databaseManager = AppStateMonitor.getDatabaseManager()
                    // Without a database manager from AppStateMonitor, the counters are left as
                    // they are.
                    if (databaseManager != null) {
                        // Both counters are zeroed in every metadata row while the metadata
                        // handler's lock is held.
                        synchronized(metaDataHandler.lock) {
                            val db = databaseManager.openDatabase()
                            val values = ContentValues()
                            values.put("compose_spans_total_count", 0)
                            values.put("compose_spans_dropped_count", 0)
                            db.update("apm_session_meta_data", values, null, null)
                        }
                    }
                }
            }

            else -> {
                owner.start()
            }
        }
    }
}
