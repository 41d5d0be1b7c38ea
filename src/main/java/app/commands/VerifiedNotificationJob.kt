/*
 * Tells the backend, through the manager's repository, that a notification was verified, always
 * sending true.
 */
package app.commands

import com.gm.guardian.data.remote.model.NotificationVerified

internal class VerifiedNotificationJob(
    val manager: RealtimeGroupManager
) {

    suspend fun run() = manager.customerRepository.sendVerified(NotificationVerified(true))
}
