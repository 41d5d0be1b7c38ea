package app.flags

import state.SessionState

/** The server lets the agent capture; with priority set, only high-priority events. */
data class EnabledState(val priority: Boolean) : SessionState {
    val onlyHighPriorityEvents: Boolean get() = priority
}

/** The server has switched the agent's capture off. */
object DisabledState : SessionState {
    /** The state itself, under the name the agent's start job reads. */
    val INSTANCE: DisabledState get() = this
}
