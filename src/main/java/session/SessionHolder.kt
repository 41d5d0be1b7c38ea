package session

import state.SessionState

/** Holds the agent's current session state, shared by its listeners and dispatchers. */
class SessionHolder {
    @Volatile
    var session: SessionState? = null

    /** The session's state as the event manager reads it (EnabledState or DisabledState). */
    val state: SessionState? get() = session
}
