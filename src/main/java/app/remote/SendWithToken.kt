/*
 * Calls the account API's removeGroupMember with the device id and token, returning its result.
 */
package app.remote

suspend fun GuardianRemoteRepository.sendWithToken(deviceId: Long, token: String) =
    accountApi.removeGroupMember(deviceId, token)
