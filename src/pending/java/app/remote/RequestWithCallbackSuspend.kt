package app.remote

import http.UploadBody

/**
 * guid and the upload body are passed in this order, both unchanged.
 */
suspend fun GuardianRemoteRepository.RequestWithCallbackSuspend(
    guid: String,
    instabugId: UploadBody
) =accountApi.uploadScrutinizerLogs(guid,instabugId)
