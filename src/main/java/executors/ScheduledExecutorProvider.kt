/*
 * Builds a new NotificationRegistry on each call, backed by the Executors2 singleton's scheduled
 * executor.
 */
package executors

import app.executor.Executors2
import app.notify.NotificationRegistry

object ScheduledExecutorProvider : () -> NotificationRegistry {
    override operator fun invoke(): NotificationRegistry {
        return NotificationRegistry(Executors2.getInstance().scheduledExecutor)
    }
}
