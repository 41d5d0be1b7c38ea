package sessionmodel

import state.SessionState

/** A session has started (or changed); [session] is its data. */
class SessionStateChange(val session: SessionWrapper) : SessionState
