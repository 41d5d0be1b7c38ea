package request

import timestamps.TimestampSupplier

/** The headers of each agent request: the agent version and the time it is sent. */
class HeaderProvider(val version: String, val timestamps: TimestampSupplier) {
    fun headers(): Map<String, String> = mapOf("X-Agent-Version" to version, "X-Sent-At" to timestamps.now().toString())
}
