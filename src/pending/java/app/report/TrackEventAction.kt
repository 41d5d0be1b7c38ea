/*
 * Handles a track call in one of two steps, chosen by kind. Kind 1 checks the event name, starts a
 * session, and returns the session result when an environment is loaded, or null otherwise. Kind 0
 * mutates the cached state with the identity and timestamp, then applies or dispatches the update.
 * The two public constructors differ only in argument order, and that order picks the kind.
 */
package app.report

import app.dispatch4.SwitchLambda
import app.logging.Logger2
import app.session2.SessionManager2
import java.util.Date
import kotlin.jvm.internal.Lambda
import state.update.State

class TrackEventAction private constructor(
    private val kind: Int,
    private val heap: EnvironmentStateManager,
    private val identity: String,
    private val timestamp: Date
) : Lambda<Any?>(0), () -> Any? {

    constructor(heap: EnvironmentStateManager, identity: String, timestamp: Date) :
        this(0, heap, identity, timestamp)

    /**
     * Passing the identity first selects the validation step (kind 1).
     */
    constructor(identity: String, heap: EnvironmentStateManager, timestamp: Date) :
        this(1, heap, identity, timestamp)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Mutates the cached state with the identity, then applies or dispatches the update
                val cache = heap.environmentStateMemoryCache
                val updateResults = cache.mutateState(
                    SwitchLambda(20, identity, timestamp, cache)
                )
                // Only updates whose outcomes require applying are applied; the dispatch path
                // returns Unit.
                if (updateResults.outcomes.requiresApply()) {
                    heap.applyUpdateResults(updateResults, timestamp, null)
                } else {
                    heap.dispatchUpdate(updateResults, timestamp, null, null)
                    Unit
                }
            }

            else -> {
                // Validates the event name; yields the update results, or null when nothing is tracked
                if (identity.isEmpty()) {
                    Logger2.debug(
                        "Event name is empty. Ignoring call to Heap.track.",
                        null,
                        6
                    )
                    null
                } else if (identity.length > 1024) {
                    Logger2.debug(
                        "Event name is too long, exceeds 1024 UTF-16 code units. Ignoring call to Heap.track.",
                        null,
                        6
                    )
                    null
                } else {
                    // The session is started before the environment check, so it runs even when
                    // the call then returns null.
                    val updateResults = SessionManager2.startSession(heap.environmentStateMemoryCache, timestamp)
                    // A copy of the current state is compared with the default state to tell
                    // whether any environment is loaded.
                    if (State.copy(heap.environmentStateMemoryCache.currentState) == State.DEFAULT) {
                        Logger2.debug(
                            "No current environment loaded. Event will not be tracked.",
                            null,
                            6
                        )
                        null
                    } else {
                        updateResults
                    }
                }
            }
        }
    }
}
