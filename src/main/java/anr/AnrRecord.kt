package anr

import app.crash.CrashType

/**
 * One stored ANR incident as it is uploaded: its id (the stored row's and directory's), the JSON
 * payload sent, the token the server hands back for the attachments, and the upload state
 * (1 ready, 2 sent, awaiting attachments, 3 attachments sent).
 */
class AnrRecord(
    val id: String,
    var payload: String? = null,
    var uploadState: Int = 1
) {
    val type: CrashType get() = CrashType.ANR

    var temporaryServerToken: String? = null

    /** The session state captured with the ANR (its file path), when there is one. */
    var state: String? = null

    /** The session the ANR happened in. */
    var sessionId: String? = null

    /** The incident's metadata: its uuid, which links it to its session. */
    var metadata: IncidentMetadata = IncidentMetadata()

    class IncidentMetadata(var uuid: String? = java.util.UUID.randomUUID().toString())
}
