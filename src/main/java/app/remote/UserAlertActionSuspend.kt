/*
 * Forwards the action, which may be null, to accountApi.postAlertAction and returns its result.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.crm.UserAlertAction

suspend fun GuardianRemoteRepository.UserAlertActionSuspend(action: UserAlertAction?) =
    accountApi.postAlertAction(action)
