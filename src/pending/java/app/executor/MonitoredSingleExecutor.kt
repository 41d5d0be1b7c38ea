/*
 * Single-queue executor that times its tasks. execute and submit stamp each task's start time
 * under its hash-code string and raise activeCount. beforeExecute records a DEQUEUED event and
 * afterExecute a COMPLETED event, then lowers the count and drops the start time. The thresholds
 * come from shared preferences when an SdkHelper instance exists, else 0.
 */
package app.executor

import android.content.SharedPreferences
import app.settings4.SdkHelper
import factories.FocusStateManager
import task.Task2
import view.inspect.DelayedTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class MonitoredSingleExecutor : EligibilityFailure(
    "monitored-single-executor",
    15L,
    TimeUnit.SECONDS,
    LinkedBlockingQueue<Runnable>(),
    AnrStorage("monitored-single-executor")
) {
    init {
        // Reads the shared helper holder before the thresholds are loaded
        FocusStateManager.sdkHelper
    }

    /**
     * Both thresholds fall back to 0 when SdkHelper.getInstance() is null; a source that is not
     * SharedPreferences throws ClassCastException here.
     */
    val monitor = CountryByRegion(
        SdkHelper.getInstance()?.let { (it.source as SharedPreferences).getLong("ib_dequeue_threshold", 0L) } ?: 0L,
        SdkHelper.getInstance()?.let { (it.source as SharedPreferences).getLong("ib_completion_threshold", 0L) } ?: 0L
    )

    override fun execute(command: Runnable?) {
        val id = command.hashCode().toString()
        if (id != null) {
            monitor.startTimes[id] = System.currentTimeMillis()
            // activeCount changes under the monitor's lock, but startTimes is written outside it.
            synchronized(monitor) { monitor.activeCount++ }
        }
        super.execute(DelayedTask(command, 2))
    }

    override fun submit(task: Task2): Any? {
        val id = task.hashCode().toString()
        if (id != null) {
            monitor.startTimes[id] = System.currentTimeMillis()
            synchronized(monitor) { monitor.activeCount++ }
        }
        return super.submit(task)
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        val id = r?.hashCode()?.toString()
        if (id != null) {
            monitor.record(id, System.currentTimeMillis(), ActivityReflection.DEQUEUED)
        }
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        val id = r.hashCode().toString()
        if (id != null) {
            monitor.record(id, System.currentTimeMillis(), ActivityReflection.COMPLETED)
            // Balances the increment made in execute or submit for the same task.
            synchronized(monitor) { monitor.activeCount-- }
            monitor.startTimes.remove(id)
        }
    }
}
