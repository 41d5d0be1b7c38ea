package app.session

import sessionmodel.SessionStartInfo
import sessionmodel.V3SessionState

/** Tells a new session's state from the info it started with. */
interface SessionStateProvider {
    fun resolveState(startTime: SessionStartInfo): V3SessionState
}
