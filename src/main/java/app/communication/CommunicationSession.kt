package app.communication

import app.config4.Configuration
import app.serverconfig.ServerConfiguration
import http.CommunicationClient
import kotlin.time.Duration
import state.SessionState

/** What the communication starts from: the agent's state and the stored and server configurations. */
data class CommunicationState(
    val agentState: SessionState,
    val configuration: Configuration?,
    val serverConfiguration: ServerConfiguration?
)

/** One run of the communication over its transport; its status follows the dispatched changes. */
class CommunicationSession(val state: CommunicationState, val transport: CommunicationClient) {
    @Volatile
    var status: CommunicationStatus? = null
}

enum class CommunicationStatus { READY }

class StateChange(val status: CommunicationStatus)

/** A state change the communication applies after [delay]. */
class CommunicationEvent(val delay: Duration, val change: StateChange)
