package app.norlavo

/**
 * Status takes "RUNNING" or "OFFLINE" in the controller and stays mutable so it can change.
 */
internal data class SRSessionMetadata(
    val uuid: String,
    val startTime: Long,
    val partialId: UInt,
    var status: String,
)

/** The replay session's row (uuid, start, partial id, status) under the name its handlers use. */
internal typealias SessionMetadata = SRSessionMetadata
