package communication

import batch.EventBatcher
import control.ServerDataListener
import http.CommunicationClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Runs the agent's uploads on its dispatcher, within the scope handed in from outside. */
class CommunicationManager(
    val client: CommunicationClient,
    val dispatcher: CoroutineDispatcher,
    val batcher: EventBatcher,
    val retention: DataRetention,
    val serverDataListener: ServerDataListener,
    val externalScope: CoroutineScope
) {
    /** The parent job of the uploads this manager runs; cancelled when the agent shuts down. */
    val uploads = SupervisorJob()
}
