package tz

/** A session's saved state; [v0] is its start info, filled in when missing. */
class SessionState(@JvmField var v0: Any?) : java.io.Serializable
