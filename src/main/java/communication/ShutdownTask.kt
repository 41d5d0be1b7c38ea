package communication

import kotlin.coroutines.Continuation

/**
 * The task that ends the agent's communication, run on the manager's own scope and dispatcher
 * when the agent shuts down: it cancels the uploads the manager still has running.
 */
class ShutdownTask(val manager: CommunicationManager, val completion: Continuation<Unit>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        manager.uploads.cancel()
    }
}
