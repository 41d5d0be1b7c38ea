package app.visit

/**
 * The RUM agent's user configuration: the tag the user is identified by, and the visitor and
 * session ids its events carry.
 */
class ConfigKey(
    @JvmField val userTag: String?,
    @JvmField val visitorId: Long = 0L,
    @JvmField val sessionId: Long = 0L,
)
