package norlavo

import app.executor.TaskExecutor
import monitoringfiles.MonitoringDirectoryFactory
import throttling.Throttler
import java.util.concurrent.TimeUnit

class MonitoringDataStore(
    executor: TaskExecutor,
    throttler: Throttler<SRAnalytics>,
    opsDirectoryFactory: MonitoringDirectoryFactory
) : MonitoringDataStoreContract {

    val executor = executor
    val throttler = throttler
    val opsDirectoryFactory = opsDirectoryFactory

    /**
     * Null until a session starts. The session monitor replaces it through tasks on the store
     * executor.
     */
    var sessionsDirectory: SessionDirectoryRoot? = null

    /** The monitoring directory of the current span ([opsDirectoryFactory]). */
    val directoryFactory: MonitoringDirectoryFactory
        get() = opsDirectoryFactory

    /** The directory of the span the store writes to now. */
    var currentDirectory: app.analytics.StorageFile? = null

    /** Writes [data] to the store now, without the throttling of [writeLog]. */
    fun persist(data: SRAnalytics) = LogFlushTask(this, data).run()

    /**
     * Each flush is queued on the store executor, the same executor that replaces
     * sessionsDirectory.
     */
    val flushJob: (SRAnalytics) -> Unit = { data ->
        executor.execute(
            LogFlushTask(this, data),
            "sr-monitoring-store-exec"
        )
    }

    override fun writeLog(log: SRAnalytics) {
        executor.execute(
            {
                /* keep only the latest data and flush it at most once per 3 seconds */
                throttler.pendingData.set(log)
                // Schedule a flush only when none is pending or the last one has finished.
                // Otherwise the pending flush picks up the value just set.
                if (throttler.scheduledFuture?.takeUnless { it.isDone } == null) {
                    throttler.scheduledFuture = throttler.scheduler.schedule(
                        Runnable { throttler.pendingData.getAndSet(null)?.let(flushJob) },
                        3000L,
                        TimeUnit.MILLISECONDS
                    )
                }
            },
            "sr-monitoring-store-exec"
        )
    }
}
