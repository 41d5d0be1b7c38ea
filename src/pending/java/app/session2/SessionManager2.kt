package app.session2

import app.dispatch.ArgBoundCallable
import app.services.InfoBuilder
import app.services.StateStoreService
import app.store.DefaultStateStoreService
import com.gallevo.sdk.core.MediaTypes
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date
import state.update.Outcomes
import state.update.State
import state.update.UpdateResults

/**
 * Session Manager 2 for state management and session refreshing
 */
class SessionManager2 constructor(
    private val stateStore: StateStoreService,
    private val infoBuilder: InfoBuilder
) {

    companion object {
        @JvmField
        val policy = MediaTypes(6, 0)

        /**
         * Refreshes the session of the manager's current state at the given time.
         */
        @JvmStatic
        fun startSession(manager: SessionManager2, timestamp: Date): UpdateResults {
            return manager.mutateState(
                SessionStateMutator(
                    manager,
                    timestamp,
                    false
                )
            )
        }
    }

    /** Last known environment states, keyed by environment ID. **/
    private val statesByEnvId = LinkedHashMap<String, EnvironmentStateProtos.EnvironmentState>()

    private val currentState = State.copy(State.DEFAULT)

    /**
     * A session expires only when its expiration time is strictly before the timestamp. An equal
     * time still counts as live and is extended when createIfMissing is set.
     */
    fun refreshSession(
        state: State,
        outcomes: Outcomes,
        timestamp: Date,
        createIfMissing: Boolean,
        ignoreWindow: Boolean
    ) {
        val environment = state.environment
        if (environment.sessionExpirationTime < timestamp.time) {
            policy.startNewSession(state, outcomes, timestamp, infoBuilder, ignoreWindow)
        } else if (createIfMissing) {
            MediaTypes.extendSession(policy, state, timestamp, outcomes, infoBuilder)
        }
    }

    /**
     * Removes an environment from the cache
     *
     * @param environmentId the environment ID to remove
     */
    fun removeEnvironment(environmentId: String) {
        // Removes the cache entry before the delete is posted. A later mutateState for this id
        // therefore persists again instead of matching a stale cache entry.
        statesByEnvId.remove(environmentId)
        // Deletion runs on the store's dispatcher
        val store = stateStore as DefaultStateStoreService
        store.dispatcher.post(ArgBoundCallable(10, store, environmentId))
    }

    /**
     * Runs the mutator on the held state, then returns State.copy of it together with the
     * mutator's outcomes.
     */
    fun mutateState(stateMutator: (State) -> Outcomes): UpdateResults {
        val original = currentState
        val outcomes = stateMutator(original)
        val mutated = State.copy(original)
        // An empty envId is never cached or persisted.
        if (mutated.environment.envId.isNotEmpty()) {
            if (statesByEnvId[mutated.environment.envId] != mutated.environment) {
                // only persist the environment when it differs from the cached one
                statesByEnvId[mutated.environment.envId] = mutated.environment
                val environmentState = mutated.environment
                val store = stateStore as DefaultStateStoreService
                // The write runs on the store's dispatcher, so it may finish after this method
                // returns.
                store.dispatcher.post(ArgBoundCallable(11, store, environmentState))
            }
        }
        return UpdateResults(mutated, outcomes)
    }
}
