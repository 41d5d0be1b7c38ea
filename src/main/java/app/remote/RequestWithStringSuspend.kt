/*
 * Forwards guid to accountApi.getVehicles and returns that call's result unchanged.
 */
package app.remote

suspend fun GuardianRemoteRepository.RequestWithStringSuspend(guid: String) =
    accountApi.getVehicles(guid)
