package app.enrichment

import builders.AttributeBuilder
import util.putAttribute

/** Supplies the attributes no event or modifier may set: the application id and the agent version. */
class ProtectedAttribute(val applicationId: String, val agentVersion: String) : MetricsSupplier {
    override fun supply(): AttributeBuilder = AttributeBuilder().apply {
        putAttribute("dt.rum.application.id", applicationId)
        putAttribute("dt.rum.agent.version", agentVersion)
    }
}
