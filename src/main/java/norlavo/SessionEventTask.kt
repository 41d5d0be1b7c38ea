/*
 * Applies one integer session event to a SessionMonitor. A session end resets the current span in
 * both the monitor and the store, a cleanse request queues store cleanup, and any other code
 * disables monitoring through stop.
 */
package norlavo

import logging.logVerbose

private const val SESSION_ENDED = 0
private const val CLEANSE_DATA = 1

class SessionEventTask(
    private val monitor: SessionMonitor,
    private val event: Int
) : Runnable {

    override fun run() {
        when(event) {

            SESSION_ENDED -> {
                logVerbose("[Monitoring] Session ended", "IBG-SR")

                // The session ID is cleared even when monitoring is off, but the directory resets
                // below happen only when it is on.
                monitor.sessionId = null
                if (monitor.monitoringEnabled) {
                    monitor.directoryFactory.setCurrentSpanId(null)
                    monitor.sessionDirectory = monitor.directoryFactory.invoke()

                    // This requires the store to be a MonitoringDataStore; any other
                    // MonitoringDataStoreContract implementation throws ClassCastException here.
                    val store = monitor.dataStore as MonitoringDataStore
                    store.executor.execute(
                        {
                            store.opsDirectoryFactory.setCurrentSpanId(null)
                            store.sessionsDirectory = store.opsDirectoryFactory.invoke()
                        },
                        "sr-monitoring-store-exec"
                    )

                    logVerbose("[Monitoring] Shutting down logging controller", "IBG-SR")
                    monitor.loggingMonitor.analytics = null
                }
            }
            CLEANSE_DATA -> {
                logVerbose("[Monitoring] Cleansing monitoring data", "IBG-SR")

                val store = monitor.dataStore as MonitoringDataStore
                // The cleanup is submitted without waiting on its result, unlike stop, which
                // blocks on its store task.
                store.executor.submit(
                    "sr-monitoring-store-exec",
                    StoreCleanupTask(store)
                )
            }
            else -> {
                logVerbose("[Monitoring] SR got disabled", "IBG-SR")

                monitor.sessionId = null
                monitor.stop()
            }
        }
    }

}
