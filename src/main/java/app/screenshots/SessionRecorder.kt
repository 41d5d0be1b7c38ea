package app.screenshots

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Takes the session's snapshots: [setSnapshotGetter] says how one is taken (given the time in ms),
 * [scheduleCapture] takes one after a delay; the last one taken is [lastSnapshot].
 */
class SessionRecorder {
    @Volatile
    private var snapshotGetter: Function2<Any?, Any?, Any?>? = null

    @Volatile
    var lastSnapshot: Any? = null
        private set

    fun setSnapshotGetter(getter: Function2<Any?, Any?, Any?>) {
        snapshotGetter = getter
    }

    /** Takes a snapshot [delaySeconds] seconds from now. */
    fun scheduleCapture(delaySeconds: Long) {
        scheduler.schedule({ lastSnapshot = snapshotGetter?.invoke(System.currentTimeMillis(), this) }, delaySeconds, TimeUnit.SECONDS)
    }

    private companion object {
        val scheduler: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }
    }
}
