/*
 * Records the latest session state and dispatches one key event per state kind: change states send
 * key A and the offline state sends key B. Synchronization keeps each record-and-dispatch pair
 * together.
 */
package session2

import events.TextBindingAdapter
import app.keys.V3SessionKeyA
import app.keys.V3SessionKeyB
import sessionmodel.SessionOfflineState
import sessionmodel.SessionStateChange
import state.SessionState

/**
 * Session state notifier.
 */
object SessionStateNotifier : SessionStateObserver {

    @Volatile
    private var currentState: SessionState? = null

    @Synchronized
    override fun updateState(sessionState: SessionState) {
        currentState = sessionState
        when (sessionState) {
            is SessionStateChange -> TextBindingAdapter.dispatch(V3SessionKeyA.INSTANCE)
            SessionOfflineState -> TextBindingAdapter.dispatch(V3SessionKeyB.INSTANCE)
        }
    }
}
