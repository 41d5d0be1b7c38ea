package app.identity

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Periodic task scheduler base class.
 */
abstract class PeriodicTaskScheduler(
    private val executorFactory: (PeriodicTaskScheduler) -> ScheduledExecutorService
) : Identifiable {
    private var pendingTask: ScheduledFuture<*>? = null
    /**
     * The executor is created on first use; even isShutdown creates it.
     */
    private val executor by lazy { executorFactory(this) }


    /**
     * Run task once, then start its periodic schedule.
     */
    @Synchronized
    fun runOnce() {
        if (isShutdown() != false) return
        runCatching {
            cancelPending()
            // The runnable executes, then schedules with the period as the initial delay. With a
            // 60-second period it runs now, then at about 60, 120 and so on.
            executor.execute(TaskRunnable(this, 1))
        }
    }

    /**
     * Cancel delayed task.
     */
    fun cancelPending() {
        // A null or still-active pending task is cancelled and cleared. After shutdown this does
        // nothing.
        if (pendingTask?.isCancelled != true && isShutdown() != true) {
            pendingTask?.cancel(true)
            pendingTask = null
        }
    }

    /**
     * Schedule next periodic task execution.
     *
     * @param initialDelaySeconds task scheduled delayed start time in seconds
     * @return true if successful
     */
    fun schedulePeriodic(initialDelaySeconds: Long): Boolean {
        // Scheduling only happens when there is no pending task or it was cancelled. A live task
        // makes this return false.
        if (pendingTask?.isCancelled != false && isShutdown() != true) {
            // getPeriodSeconds must be positive, or scheduleAtFixedRate throws
            // IllegalArgumentException.
            pendingTask = executor.scheduleAtFixedRate(
                TaskRunnable(this, 0),
                initialDelaySeconds,
                getPeriodSeconds(),
                TimeUnit.SECONDS
            )
            return true
        }
        return false
    }

    /**
     * Shutdown task scheduler once and close resources.
     */
    @Synchronized
    fun shutdown() {
        if (isShutdown() == false) {
            // Separate runCatching blocks keep a failing onShutdown from preventing the executor
            // shutdown.
            runCatching { onShutdown() }
            runCatching {
                // This must precede shutdownNow, because cancelPending does nothing once the
                // executor is shut down.
                cancelPending()
                executor.shutdownNow()
            }
        }
    }

    /**
     * Check if executor has been shutdown.
     */
    fun isShutdown() = executor.isShutdown

    /**
     * @return periodic task execution in seconds
     */
    abstract fun getPeriodSeconds(): Long

    /**
     * @return standalone name to identify the task.
     */
    abstract fun getTaskName(): String

    /**
     * Callback executed on task start
     */
    abstract fun onStart()

    /**
     * Callback executed on shutdown.
     */
    abstract fun onShutdown()

    /**
     * Task execution block.
     */
    abstract fun execute()
}
