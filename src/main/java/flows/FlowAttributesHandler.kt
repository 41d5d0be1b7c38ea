package flows

import app.tracing.ApmPreferences
import database.DatabaseManager

/** Keeps the attributes of the APM's app flows, in its database. */
class FlowAttributesHandler(
    @JvmField val database: DatabaseManager,
    @JvmField val preferences: ApmPreferences?,
    @JvmField val kind: Int
) : FlowHandler
