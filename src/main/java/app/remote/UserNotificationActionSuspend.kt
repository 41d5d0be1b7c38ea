/*
 * Forwards the action, which may be null, to accountApi.postNotificationAction and returns its
 * result unchanged.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.crm.UserNotificationAction

suspend fun GuardianRemoteRepository.UserNotificationActionSuspend(action: UserNotificationAction?) =
    accountApi.postNotificationAction(action)
