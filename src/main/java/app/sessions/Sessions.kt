package app.sessions

import app.brilaro.Logger2
import app.zalvolio.api.DatabaseMigrator

/**
 * The SDK's session sync: stored sessions are sent in batches, and a sent (or rate-limited) batch
 * is marked synced and deleted through [migrator].
 */
class Sessions(val migrator: DatabaseMigrator = DatabaseMigrator()) {
    /** The session table the sync marks and deletes in (the same migrator). */
    val database: DatabaseMigrator get() = migrator

    /** Sends the session batches. */
    val service = SessionsService()

    companion object {
        @JvmStatic
        fun logMessage(message: String) = Logger2.logDebug("IBG-Core", message)

        @JvmStatic
        fun logRateLimit(message: String) = Logger2.logDebug("IBG-Core", message)
    }
}
