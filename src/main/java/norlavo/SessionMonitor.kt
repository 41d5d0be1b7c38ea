/*
 * Coordinates session monitoring. Its callbacks are queued on the monitor executor, while start
 * and stop move the current span both in this monitor and, on the store's own executor, in the
 * data store. start installs a fresh analytics record on the logging monitor, and stop clears it
 * and deletes stored spans. Construction queues one garbage collection pass.
 */
package norlavo

import cleanup.GarbageCollector
import configurations.ConfigurationsProvider
import app.executor.TaskExecutor
import fileops.OperationScope
import filestore.DirectoryOperation
import filestore.SpanFilter
import filestore.SpansFilter
import logging.logVerbose
import app.screenshot.JsonPayload
import monitoringfiles.MonitoringDirectoryFactory
import java.util.concurrent.Callable

class SessionMonitor(
    executor: TaskExecutor,
    loggingMonitor: LoggingMonitor,
    dataStore: MonitoringDataStoreContract,
    directoryFactory: MonitoringDirectoryFactory,
    configurationsProvider: ConfigurationsProvider,
    garbageCollector: GarbageCollector
) : SessionMonitorContract {

    private val executor = executor
    val loggingMonitor = loggingMonitor
    val dataStore = dataStore
    val directoryFactory = directoryFactory

    /* SR session ID */
    var sessionId: String? = null

    var sessionDirectory: SessionDirectoryRoot? = null

    /**
     * The initial value comes from the provider; after that, only applyConfigurations changes it.
     */
    var monitoringEnabled = configurationsProvider.isMonitoringEnabled

    /** Whether monitoring is on ([monitoringEnabled]). */
    val isActive: Boolean
        get() = monitoringEnabled

    /** The directory the monitoring operations work in ([sessionDirectory]). */
    var operationsDirectory: SessionDirectoryRoot?
        get() = sessionDirectory
        set(value) {
            sessionDirectory = value
        }

    /** Starts monitoring the session [id] ([start]). */
    fun startSession(id: String) = start(id)

    init {
        /* runs the garbage collector on the monitor executor */
        executor.execute(
            { garbageCollector.collect() },
            "sr-monitor-exec"
        )
    }

    /**
     * SessionEventTask interprets the integer code: 0 ends the session, 1 cleanses store data, and
     * any other value disables monitoring.
     */
    override fun onSessionChanged(event: Int) {

        executor.execute(
            { SessionEventTask(this, event).run() },
            "sr-monitor-exec"
        )
    }

    override fun onLog(log: JsonPayload, type: Int) {

        executor.execute(
            { loggingMonitor.onLog(log, type) },
            "sr-monitor-exec"
        )
    }

    /**
     * Only the enabled flag is applied, and asynchronously, so monitoringEnabled keeps its old
     * value until the queued task runs.
     */
    fun applyConfigurations(configurations: MonitoringConfigurations) {
        executor.execute(
            { monitoringEnabled = configurations.enabled },
            "sr-monitor-exec"
        )
    }

    /**
     * Runs on the caller's thread, not on the monitor executor. It points the directory factory at
     * sessionId, gives the logging monitor a new zeroed SRAnalytics, and runs
     * DirectoryOperation(2) on the span chosen by SpanFilter(1). It then queues the same span
     * switch for the store.
     */
    fun start(sessionId: String) {

        logVerbose("[Monitoring] Initializing monitoring components", "IBG-SR")

        directoryFactory.setCurrentSpanId(sessionId)
        sessionDirectory = directoryFactory.invoke()

        logVerbose("[Monitoring] Initializing logging controller", "IBG-SR")
        loggingMonitor.analytics = SRAnalytics(sessionId)

        // Throws IllegalArgumentException if the factory returned null for this span.
        val directory = requireNotNull(sessionDirectory)
        OperationScope(
            DirectoryOperation(2)
        ).onSpan(
            SpanFilter(1)
        ).execute(directory)

        val store = dataStore as MonitoringDataStore
        store.executor.execute(
            {
                store.opsDirectoryFactory.setCurrentSpanId(sessionId)
                store.sessionsDirectory = store.opsDirectoryFactory.invoke()
            },
            "sr-monitoring-store-exec"
        )
    }

    /**
     * Blocks until the store has run DirectoryOperation(0) over the spans chosen by SpansFilter(0)
     * and reset its own span, so the monitor's reset below always happens after the store's.
     */
    fun stop() {

        logVerbose("[Monitoring] Shutting down monitoring components", "IBG-SR")

        logVerbose("[Monitoring] Shutting down logging controller", "IBG-SR")
        loggingMonitor.analytics = null

        val store = dataStore as MonitoringDataStore
        store.executor.submit(
            "sr-monitoring-store-exec",
            Callable {
                logVerbose("[Monitoring] Shutting down data store", "IBG-SR")
                OperationScope(DirectoryOperation(0))
                    .onSpans(SpansFilter(0))
                    .executeAll(store.sessionsDirectory)
                store.opsDirectoryFactory.setCurrentSpanId(null)
                store.sessionsDirectory = store.opsDirectoryFactory.invoke()
                true
            }
        ).get()

        // Resets the monitor's span to none, then applies DirectoryOperation(0) to the resulting
        // directory if the factory returns one.
        directoryFactory.setCurrentSpanId(null)
        sessionDirectory = directoryFactory.invoke()
        sessionDirectory?.let {
            DirectoryOperation(0)
                .invoke(it)
        }
    }

    override fun onError(e: Throwable) {
        executor.execute(
            { loggingMonitor.onError(e) },
            "sr-monitor-exec"
        )
    }
}
