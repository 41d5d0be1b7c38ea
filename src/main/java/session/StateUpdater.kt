package session

import model.DefaultStateMerger
import state.ActivityReflection

/** Keeps the state of the current session; an ANR's state is merged into it. */
object StateUpdater {
    @Volatile
    private var currentSessionState: ActivityReflection? = null

    @JvmStatic
    fun saveAnrAsCurrentSession(state: ActivityReflection, merger: DefaultStateMerger) {
        synchronized(this) { currentSessionState = merger.merge(currentSessionState, state) }
    }
}
