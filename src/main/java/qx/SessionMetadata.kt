package qx

/** A recorded session's metadata: [a] its id, [d] its sync status ("READY_FOR_SYNC" when it may be sent). */
data class SessionMetadata(@JvmField val a: String, @JvmField var d: String)
