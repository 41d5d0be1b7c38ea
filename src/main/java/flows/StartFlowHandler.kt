package flows

import app.tracing.ApmPreferences
import com.google.crypto.tink.shaded.protobuf.j_2
import configuration.ApmConfigurationProvider
import database.DatabaseManager
import logger.Logger
import sanitizing.FlowNameSanitizer
import validation.FlowAttributeValidator

/** Starts the APM's app flows: checks their names and attributes, then keeps them. */
class StartFlowHandler(
    @JvmField val database: DatabaseManager,
    @JvmField val logger: Logger,
    @JvmField val settings: ApmConfigurationProvider,
    @JvmField val attributeValidator: FlowAttributeValidator,
    @JvmField val nameSanitizer: FlowNameSanitizer,
    @JvmField val timeProvider: j_2,
    @JvmField val attributesHandler: FlowAttributesHandler
) : FlowHandler
