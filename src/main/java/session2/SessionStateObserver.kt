package session2

import state.SessionState

/** Told each change of the session state (a session started, or none runs). */
interface SessionStateObserver {
    fun updateState(sessionState: SessionState)
}
