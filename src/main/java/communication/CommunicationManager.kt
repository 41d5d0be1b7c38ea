package communication

import app.communication.CommunicationEvent
import app.communication.CommunicationSession
import app.communication.CommunicationStatus
import batch.EventBatcher
import control.ServerDataListener
import http.CommunicationClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AgentLog

/**
 * Runs the agent's uploads on its dispatcher, within the scope handed in from outside: once the
 * session is READY, the stored events go to the beacon in batches, at READY and after each newly
 * stored event; a batch the beacon took is removed from the store, any other answer keeps it.
 */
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
            sendStoredEvents()
        }
    }

    private val sending = Mutex()

    /** An event was stored: it is sent when the session is READY. */
    fun eventStored() {
        if (session?.status != CommunicationStatus.READY) return
        externalScope.launch(dispatcher + uploads) { sendStoredEvents() }
    }

    /** Sends the stored events, batch by batch, while the session is READY and the beacon takes them. */
    suspend fun sendStoredEvents() = sending.withLock {
        while (session?.status == CommunicationStatus.READY) {
            val batch = batcher.nextBatch()
            if (batch.isEmpty()) return@withLock
            val status = try {
                client.send(batcher.envelope(batch))
            } catch (e: java.io.IOException) {
                AgentLog.debug("dtxCommunication", "beacon not sent: $e")
                return@withLock
            }
            if (status !in 200..299) {
                AgentLog.debug("dtxCommunication", "beacon refused with $status")
                return@withLock
            }
            batcher.dataSource.delete(batch.map { it.id })
        }
    }
}
