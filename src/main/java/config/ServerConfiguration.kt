package config

import org.json.JSONObject

/**
 * The agent's configuration as the server last sent it: its revision, the agent settings, and the
 * dynamic part (whether capture is on and at what rate).
 */
class ServerConfiguration(builder: ServerConfigurationBuilder) {
    @JvmField val revision: Long = builder.revision
    @JvmField val agentConfiguration: AgentConfiguration? = builder.agentConfiguration
    @JvmField val capture: Boolean = builder.capture
    @JvmField val trafficControlPercentage: Int = builder.trafficControlPercentage

    /** A builder holding this configuration's values; [keepDynamic] keeps the dynamic part too. */
    fun newBuilder(keepDynamic: Boolean): ServerConfigurationBuilder = ServerConfigurationBuilder().also {
        it.revision = revision
        it.agentConfiguration = agentConfiguration
        if (keepDynamic) {
            it.capture = capture
            it.trafficControlPercentage = trafficControlPercentage
        }
    }
}

class ServerConfigurationBuilder {
    @JvmField var revision = 0L
    @JvmField var agentConfiguration: AgentConfiguration? = null
    @JvmField var capture = true
    @JvmField var trafficControlPercentage = 100
}

/** Reads a BPv3 configuration's parts into a builder. */
open class V3ConfigParser {
    open fun parseEnvironmentConfig(builder: ServerConfigurationBuilder, agent: AgentConfiguration.Builder, json: JSONObject) {
        agent.beaconUrl = json.optString("beaconUrl", agent.beaconUrl)
    }

    open fun parseAppConfig(builder: ServerConfigurationBuilder, agent: AgentConfiguration.Builder, json: JSONObject) {
        agent.applicationId = json.optString("applicationId", agent.applicationId)
        agent.version = json.optString("version", agent.version)
    }

    open fun parseDynamicConfig(builder: ServerConfigurationBuilder, json: JSONObject) {
        builder.capture = json.optInt("capture", if (builder.capture) 1 else 0) == 1
        builder.trafficControlPercentage = json.optInt("trafficControlPercentage", builder.trafficControlPercentage)
    }
}
