package qx

import app.network6.ResponseCallback

/** The answer to a session upload: a success marks the session synced and drops its files (see [SessionSyncHandler.d]). */
class SessionUploadCallback(private val session: SessionMetadata, private val handler: SessionSyncHandler, private val files: SessionFiles, private val kind: Int) : ResponseCallback {
    override fun onSucceeded(response: Any?) {
        session.d = "SYNCED"
        handler.d(session)
    }

    override fun parseResponse(response: Any?) {}
}
