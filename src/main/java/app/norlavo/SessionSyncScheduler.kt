/*
 * Promotes OFFLINE session rows to READY_FOR_SYNC, deciding from the config's ready flag, the
 * user's online state and the time since the stored last sync.
 */
package app.norlavo

import com.instabug.library.util.TimeUtils
import rx.NorlaVoConfig

internal class SessionSyncScheduler(
    private val configurations: NorlaVoConfig,
    private val metadataHandler: SessionMetadataHandler,
) {

    /** Marks OFFLINE sessions as READY_FOR_SYNC once the configured sync conditions are met. */
    fun refreshReadyForSync(isUserOnline: Boolean) {
        val isReady = configurations.isReadyForSync
        // When the config is ready, only an online user proceeds. Otherwise only an offline user
        // proceeds, and only after syncInterval minutes, so an interval of 5 needs 300000 ms. A
        // zero lastSyncTime is first set to now, so that call returns unless the interval is zero.
        if (isReady) {
            if (!isUserOnline) return
        } else {
            if (isUserOnline) return
            if (configurations.lastSyncTime == 0L) {
                configurations.lastSyncTime = TimeUtils.currentTimeMillis()
            }
            val timeSinceLastSync = TimeUtils.currentTimeMillis() - configurations.lastSyncTime
            // sync interval is configured in minutes
            if (configurations.syncInterval * 60000L > timeSinceLastSync) return
        }

        metadataHandler.getSessionsByStatus("OFFLINE").forEach { session ->
            metadataHandler.updateStatus(session.uuid, "READY_FOR_SYNC")
        }
    }
}
