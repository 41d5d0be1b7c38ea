package sessionmodel

/** A session as it is stored: ids, the data gathered for it, its duration and status. */
data class SessionData(
    val sessionEnteredInto: Int,
    val sessionId: String,
    val sessionNum: Int,
    val userData: Any?,
    val networkInfo: Any?,
    val v3SessionState: Any?,
    val hasBackground: Boolean,
    val startInfo: SessionStartInfo,
    val sessionUsage: Any?,
    val sessionDuration: Long,
    val status: SessionStatus,
    val norlaVoFlag: Boolean,
    val ratingDialogData: String?
)
