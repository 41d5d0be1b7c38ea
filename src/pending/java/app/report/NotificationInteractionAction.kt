/*
 * Runs one of two steps for a notification interaction, chosen by kind. Kind 0 mutates the cached
 * environment state for the timestamp, then either applies the resulting update or dispatches it.
 * Any other kind starts a session, unless no environment is loaded, in which case it logs and
 * returns null.
 */
package app.report

import app.lambdas.TimestampSwitchLambda
import app.logging.Logger2
import app.session2.SessionManager2
import java.util.Date
import kotlin.jvm.internal.Lambda
import state.update.State

class NotificationInteractionAction(
    private val heap: EnvironmentStateManager,
    private val timestamp: Date,
    private val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Returns the value from applyUpdateResults, Unit, the result of startSession, or null, so
     * callers have to handle each of these.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Mutates the cached state for the timestamp, then applies or dispatches the update
                val cache = heap.environmentStateMemoryCache
                val updateResults = cache.mutateState(
                    TimestampSwitchLambda(20, timestamp, cache)
                )
                // Only updates whose outcomes require applying are applied; all others go through
                // dispatchUpdate, and Unit is returned for them.
                if (updateResults.outcomes.requiresApply()) {
                    heap.applyUpdateResults(updateResults, timestamp, null)
                } else {
                    heap.dispatchUpdate(updateResults, timestamp, null, null)
                    Unit
                }
            }

            else -> {
                // Nothing is recorded while no environment is loaded
                if (State.copy(heap.environmentStateMemoryCache.currentState) == State.DEFAULT) {
                    Logger2.debug(
                        "Heap.trackNotificationInteraction was called before Heap.startRecording and the notification interaction event will not be recorded.",
                        null,
                        6
                    )
                    null
                } else {
                    SessionManager2.startSession(heap.environmentStateMemoryCache, timestamp)
                }
            }
        }
    }
}
