package sessionmodel

import state.SessionState

/** No session runs: the last one has ended. */
object SessionOfflineState : SessionState
