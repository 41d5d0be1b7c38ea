package sessionmodel

/** A running session: when it started, its id and its random number. */
data class Session(val startTime: SessionStartInfo, val id: String, val randomId: Int)
