package app.session

import app.telemetry.TimeWindow
import app.visit.ConfigKey

/** Makes the session information RUM events carry. */
object SessionInfoFactory {
    /** The session of the configured user: its visitor id and session id. */
    @JvmStatic
    fun fromConfig(config: ConfigKey): TimeWindow = TimeWindow(config.visitorId, config.sessionId, true)
}
