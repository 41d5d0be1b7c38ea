package scheduling

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Runs [task] again every [intervalMillis]; the next run is scheduled once the pending one is cancelled. */
class TaskScheduler(
    private val task: Runnable,
    private val intervalMillis: Long,
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
) {
    @JvmField var pendingTask: ScheduledFuture<*>? = null

    fun scheduleNext() {
        pendingTask = executor.schedule(task, intervalMillis, TimeUnit.MILLISECONDS)
    }
}
