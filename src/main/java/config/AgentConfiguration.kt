package config

import time.TimeProvider

/** The agent's start settings: where it reports, under which application id and version. */
class AgentConfiguration(
    private val beaconUrl: String,
    val applicationId: String,
    val version: String,
    val timeProvider: TimeProvider
) {
    fun endpointUrl(): String = beaconUrl
}
