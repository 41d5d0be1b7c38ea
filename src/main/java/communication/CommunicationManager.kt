package communication

import app.communication.CommunicationEvent
import app.communication.CommunicationSession
import batch.EventBatcher
import control.ServerDataListener
import http.CommunicationClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AgentLog

/** Runs the agent's uploads on its dispatcher, within the scope handed in from outside. */
class CommunicationManager(
    val client: CommunicationClient,
    val dispatcher: CoroutineDispatcher,
    val batcher: EventBatcher,
    val retention: DataRetention,
    val serverDataListener: ServerDataListener,
    val externalScope: CoroutineScope
) : Communicator {
    /** The parent job of the uploads this manager runs; cancelled when the agent shuts down. */
    val uploads = SupervisorJob()

    /** The communication's current run, installed by the agent's start job. */
    @Volatile
    var session: CommunicationSession? = null

    /** The client the session's requests go through. */
    val transport: CommunicationClient get() = client

    /** Applies [event]'s state change to the current session once its delay has passed. */
    fun dispatch(event: CommunicationEvent) {
        externalScope.launch(dispatcher + uploads) {
            delay(event.delay)
            val current = session ?: return@launch
            current.status = event.change.status
            AgentLog.debug("dtxCommunication", "communication state: ${event.change.status}")
        }
    }
}
