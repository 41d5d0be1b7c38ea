package throttling

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps only the latest value handed in and lets one delayed flush of it run at a time: the
 * writer sets [pendingData] and schedules a flush on [scheduler] unless [scheduledFuture] is still
 * pending.
 */
interface Throttler<T> {
    val pendingData: AtomicReference<T?>

    var scheduledFuture: ScheduledFuture<*>?

    val scheduler: ScheduledExecutorService

    /** The pending flush ([scheduledFuture]); cleared once it has run. */
    var pendingJob: ScheduledFuture<*>?
        get() = scheduledFuture
        set(value) {
            scheduledFuture = value
        }
}
