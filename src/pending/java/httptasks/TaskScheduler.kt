package httptasks

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Runs the HTTP layer's background tasks (such as connection cleanup) on one thread. */
class TaskScheduler private constructor() {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** A queue of scheduled tasks that can be cancelled together. */
    inner class TaskQueue {
        private val futures = ArrayList<ScheduledFuture<*>>()

        @Synchronized
        fun schedule(task: Runnable, delay: Long, unit: TimeUnit) {
            futures.add(executor.schedule(task, delay, unit))
        }

        @Synchronized
        fun cancelAll() {
            futures.forEach { it.cancel(false) }
            futures.clear()
        }
    }

    fun newQueue(): TaskQueue = TaskQueue()

    companion object {
        @JvmField
        val INSTANCE = TaskScheduler()
    }
}
