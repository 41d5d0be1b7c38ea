package r20

import com.gallevo.sdk.core.EnvironmentStateUpdater
import state.update.Outcomes
import state.update.State
import java.util.Date

/**
 * Keeps the analytics session alive: [b] is how long (ms) a session lasts without activity; [a]
 * extends the current session at a new activity, or starts a new one when it has expired.
 */
class SessionKeeper(@JvmField val b: Long) {
    fun a(state: State, outcome: Outcomes, date: Date, startIfExpired: Boolean, fromContentsquare: Boolean) {
        val environment = state.environment
        if (environment.hasSessionInfo() && environment.sessionExpirationTime > date.time) {
            state.environment = environment.toBuilder().setSessionExpirationTime(date.time + b).build()
            outcome.sessionResumed = true
        } else if (startIfExpired) {
            e.e(state, outcome, date, b, fromContentsquare)
        }
    }

    companion object {
        /** What starts new sessions. */
        @JvmField val e = EnvironmentStateUpdater()
    }
}
