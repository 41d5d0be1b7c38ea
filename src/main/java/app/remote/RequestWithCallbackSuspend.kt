/*
 * Forwards guid and the RequestBody to accountApi.uploadScrutinizerLogs, returning its result
 * unchanged.
 */
package app.remote

import okhttp3.RequestBody

suspend fun GuardianRemoteRepository.RequestWithCallbackSuspend(
    guid: String,
    instabugId: RequestBody
) =accountApi.uploadScrutinizerLogs(guid,instabugId)
