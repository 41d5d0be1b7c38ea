package app.oneagent

import app.config4.ConfigRepository
import app.config4.EndpointStore
import app.events3.EventPayload
import communication.Communicator
import preferences.LocalPreferencesStore

/** What the agent's start job works on: its stores, the endpoint it now reports to and its communication. */
class OneAgentDeps(
    val endpointStore: EndpointStore,
    val endpoint: EventPayload,
    val configRepository: ConfigRepository,
    val sessionStore: LocalPreferencesStore,
    val communication: Communicator
)
