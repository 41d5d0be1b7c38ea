/*
 * Starts the agent's communication. It reads the saved endpoint and compares it with the active
 * one; when they differ, it wipes session, configuration and endpoint storage and saves the active
 * endpoint. It then builds an initial CommunicationState from a disabled agent state, the observed
 * configuration flow and the optional server configuration. Finally it installs that state as a
 * new session on the manager's existing transport and dispatches a READY status change with zero
 * delay.
 */
package app.oneagent

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.communication.CommunicationEvent
import app.communication.CommunicationManager
import app.communication.CommunicationSession
import app.communication.CommunicationState
import app.communication.CommunicationStatus
import app.communication.StateChange
import app.config4.readEndPoint
import app.config4.writeEndPoint
import app.flags.DisabledState
import app.serverconfig.ServerConfiguration
import app.brilaro.Logger2 as DebugLogger
import kotlin.time.Duration
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class StartOneAgentJob(private val deps: OneAgentDeps, private val serverConfiguration: ServerConfiguration?) {
    suspend fun run() {
        val endpointStore = this.deps.endpointStore
        // The first catch turns a failed store read into empty preferences. The second falls back
        // to the endpoint read from empty preferences if parsing throws. first() takes a single
        // current value and stops collecting.
        val localEndPoint = endpointStore.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences -> endpointStore.readEndPoint(preferences) }
            .catch { emit(endpointStore.readEndPoint(emptyPreferences())) }
            .first()
        DebugLogger.log("dtxStartStop", "start OneAgent, serverConfiguration: $serverConfiguration, localEndPoint: $localEndPoint, activeEndPoint: ${this.deps.endpoint}")
        val configRepository = this.deps.configRepository
        // Stored data only gets reset when the stored endpoint differs from the active one
        if (!(localEndPoint.url == this.deps.endpoint.url && localEndPoint.appId == this.deps.endpoint.appId)) {
            DebugLogger.log("dtxStartStop", "start OneAgent, clear data because of different endpoint")
            this.deps.sessionStore.clearData()
            DebugLogger.log("dtxStorage", "configuration preferences are cleared")
            configRepository.dataStore.edit { preferences -> preferences.clear() }
            DebugLogger.log("dtxStorage", "endpoint preferences are cleared")
            endpointStore.dataStore.edit { preferences -> preferences.clear() }
            DebugLogger.log("dtxStorage", "endpoint info is updated: " + this.deps.endpoint)
            endpointStore.dataStore.edit { preferences -> endpointStore.writeEndPoint(preferences, this.deps.endpoint) }
        }
        // The configuration flow is obtained only after any reset above.
        val configObservable = configRepository.observeConfiguration()
        val communication = this.deps.communication as CommunicationManager
        val agentState = DisabledState.INSTANCE
        val configurationToLaunch = CommunicationState(agentState, configObservable, serverConfiguration)
        DebugLogger.log("dtxCommunication", "launching BPv4 communication with initial $configurationToLaunch")
        // The cast requires a CommunicationManager. The new session is installed before READY is
        // dispatched.
        communication.session = CommunicationSession(configurationToLaunch, communication.transport)
        communication.dispatch(CommunicationEvent(Duration.ZERO, StateChange(CommunicationStatus.READY)))
    }
}
