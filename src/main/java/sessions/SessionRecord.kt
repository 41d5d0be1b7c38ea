package sessions

/**
 * One APM session row (apm_session_table): its ids, the device and app it ran on, when it started,
 * how long it ran, and how it ended.
 */
class SessionRecord(
    @JvmField val sessionId: String?,
    @JvmField val coreSessionId: String?,
    @JvmField val os: String?,
    @JvmField val appVersion: String?,
    @JvmField val uuid: String?,
    @JvmField val duration: Long,
    @JvmField val startedAt: Long,
    @JvmField val stoppedAt: Long,
    @JvmField val coreSessionVersion: String?,
    @JvmField val terminationCode: Int
)
