/*
 * Forwards the Long vId to accountApi.confirmRoadsideSession and returns that call's result.
 */
package app.remote

suspend fun GuardianRemoteRepository.RequestWithLongIdSuspend(vId: Long) =
    accountApi.confirmRoadsideSession(vId)
