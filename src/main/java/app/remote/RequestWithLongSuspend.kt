/*
 * Forwards the Long vId to accountApi.getRoadsideAccount and returns that call's result.
 */
package app.remote

suspend fun GuardianRemoteRepository.RequestWithLongSuspend(vId: Long) =
    accountApi.getRoadsideAccount(vId)
