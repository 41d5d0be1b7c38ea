package sync

import android.content.SharedPreferences
import app.brilaro.Logger2
import cache.SessionsStore

/**
 * Sends the APM sessions in [cache]; [preferences] keep when a request started and until when the
 * server rate-limits it. [finishSync] lets the next sync start.
 */
class SessionsSyncer(@JvmField val cache: SessionsStore, @JvmField val preferences: SyncPreferences) {
    @JvmField
    val logger = SyncLogger()

    @Volatile
    @JvmField
    var syncing = false

    fun finishSync() {
        syncing = false
    }

    /** The syncer's preference file ([store]) and an editor of it (none without a file). */
    class SyncPreferences(@JvmField val store: SharedPreferences?) {
        @JvmField
        val editor: SharedPreferences.Editor? = store?.edit()
    }

    class SyncLogger {
        fun logWarning(message: String) {
            Logger2.w("IBG-APM", message)
        }

        fun logError(message: String?) {
            Logger2.e("IBG-APM", message)
        }
    }
}
