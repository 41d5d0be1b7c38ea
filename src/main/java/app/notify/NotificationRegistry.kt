package app.notify

import java.util.concurrent.ScheduledThreadPoolExecutor

/** Holds the set of registered listeners. */
class NotificationRegistry(
    notificationExecutor: ScheduledThreadPoolExecutor,
) {
    /**
     * A set, so registering the same listener twice keeps a single entry.
     */
    internal val listeners = mutableSetOf<TimerListener>()
}
