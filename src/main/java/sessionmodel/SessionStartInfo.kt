package sessionmodel

/**
 * When a session started, in microseconds: the monotonic start, and the wall-clock starts in the
 * background and in the foreground (-1 for a phase not reached). A session that began in the
 * background is [isValid] for a later move to the foreground.
 */
data class SessionStartInfo(val initialTime: Long, val backgroundStart: Long, val foregroundStart: Long) {
    val isValid: Boolean
        get() = backgroundStart != -1L
}
