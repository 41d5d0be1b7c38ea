/*
 * Mutation function handed to SessionManager2.mutateState. For any state other than State.DEFAULT,
 * it asks the manager to refresh the session at the stored timestamp, with createIfMissing always
 * true. On the default state it only logs. In both cases it returns the Outcomes it created.
 */
package app.session2

import app.logging.Logger2
import java.util.Date
import state.update.Outcomes
import state.update.State

class SessionStateMutator(
    private val manager: SessionManager2,
    private val timestamp: Date,
    private val ignoreWindow: Boolean
) : (State) -> Outcomes {
    private val createIfMissing: Boolean
        get() {
            return true
        }

    override fun invoke(state: State): Outcomes {
        val outcomes = Outcomes()
        if (state == State.DEFAULT) {
            Logger2.traceWithTag(
                "No current environment loaded. New session will not be created."
            )
        } else {
            manager.refreshSession(
                state,
                outcomes,
                timestamp,
                createIfMissing,
                ignoreWindow
            )
        }
        return outcomes
    }
}
