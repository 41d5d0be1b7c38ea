package app.session

import app.visit.ConfigKey

/** Makes the session information RUM events carry. */
object SessionInfoFactory {
    /** The session of the configured user: the user tag, or null without one. */
    @JvmStatic
    fun fromConfig(config: ConfigKey): String? = config.userTag
}
