/*
 * Holds a NotificationVerified value and, when invoked, passes it to
 * updateProfileNotificationVerified on the repository's accountApi.
 */
package app.remote

import com.gm.guardian.data.remote.model.NotificationVerified

internal class SaveVerifiedLambda(private val repository: GuardianRemoteRepository, private val verified: NotificationVerified) {

    suspend operator fun invoke() = repository.accountApi.updateProfileNotificationVerified(verified)
}
