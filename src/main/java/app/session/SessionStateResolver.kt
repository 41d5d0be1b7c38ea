/*
 * Classifies a starting session as BACKGROUND_SESSION, SESSION_LEAD or STITCHED, using its
 * foregroundStart and values read from SessionStitchingSettings. It passes a message to ff.p_2.A0
 * naming which of the last two was chosen.
 */
package app.session

import sessionmodel.SessionStartInfo as p_2
import sessionmodel.V3SessionState as q_2
import java.util.concurrent.TimeUnit

/**
 * Resolves the state of a session from the info it started with.
 */
object SessionStateResolver : SessionStateProvider {

    override fun resolveState(startTime: p_2): q_2 {
        val sessionAttribute = if (startTime.foregroundStart == -1L) {
            q_2.BACKGROUND_SESSION
        } else {
            val sessionConfig = jx.SessionStitchingSettings
            // When this boolean setting is false, no gap check runs and the result is STITCHED.
            if (jx.SessionStitchingSettings.c.d(sessionConfig, jx.SessionStitchingSettings.b[0]) as Boolean) {
                // Seconds since the last session, or -1 when there was none
                val elapsedSeconds = if (sessionConfig.a() != -1L) {
                    // Both times are taken as microseconds, so a difference of 90,000,000 is 90
                    // seconds.
                    TimeUnit.MICROSECONDS.toSeconds(startTime.foregroundStart - sessionConfig.a())
                } else {
                    sessionConfig.a()
                }
                // The gap must be strictly greater than the limit read with b[2]. With a limit of
                // 60, a gap of 90 starts a new lead, but a gap of exactly 60 still stitches.
                if (elapsedSeconds == -1L || elapsedSeconds > (jx.SessionStitchingSettings.e.d(sessionConfig, jx.SessionStitchingSettings.b[2]) as Number).toInt()) {
                    ff.p_2.A0("IBG-Core", "started new billable session")
                    return q_2.SESSION_LEAD
                }
                ff.p_2.A0("IBG-Core", "session stitched")
            }
            q_2.STITCHED
        }

        return sessionAttribute
    }
}
