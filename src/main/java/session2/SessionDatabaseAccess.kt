package session2

import database.DatabaseManager
import registry.FeatureRegistry

/** The SDK database the session features write to (the SDK's one DatabaseManager). */
internal fun FeatureRegistry.getSessionDatabase(): DatabaseManager = DatabaseManager.getInstance()
