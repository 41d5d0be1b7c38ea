/*
 * Sets how often drive location updates are published and restarts location tracking when that
 * interval changes. The gap in seconds comes from remote-config preferences. It is short when
 * presence members exist or a location update arrived in the last two minutes, medium when
 * presence is unknown, and long otherwise. updatePublishGap gets the new value from
 * computePublishGap and, only when it differs, restarts tracking with the shared callback.
 */
package adviser

import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.logdIfDebug
import app.remote.GuardianRemoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import realtimecore.PresenceUnknown

class DriveUpdatePublisher(
    internal val customerRepository: GuardianRemoteRepository,
    internal val locationProvider: LocationTracker,
    private val realtimeMessenger: RealtimeSendHelper,
    private val remoteConfigStorage: RemoteConfigStorage,
    private val preferencesHelper: PreferencesHelper
) {

    private var drivePublishGapSeconds: Int

    init {
        // The starting value is the presence-unknown gap (default 30), so the first
        // updatePublishGap call compares against it.
        drivePublishGapSeconds = (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
            .readInt("DRIVE_PUBLISH_GAP_FOR_PRESENCE_UNKNOWN_S", 30)
    }

    /** The messenger the drive updates go out on. */
    internal val messenger: AblyRealtimeMessenger get() = realtimeMessenger as AblyRealtimeMessenger

    /**
     * One instance is passed to both stop and start, so the callback that is stopped is the same
     * one restarted.
     */
    internal val locationUpdateCallback = LocationUpdateCallback(this)

    /** Where each location update is published; with none, updates are dropped. */
    internal var jobs: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    fun updatePublishGap() {
        val currentGap = drivePublishGapSeconds
        // Passing false means a stale last update does not force the short gap.
        val newGap = computePublishGap(false)
        if (currentGap != newGap) {
            drivePublishGapSeconds = newGap
            logdIfDebug("DriveUpdatePublisher", "Drive publish gap changed to $drivePublishGapSeconds s")
            logdIfDebug("DriveUpdatePublisher", "Restarting location updates")
            // Tracking is stopped and then started again with the new gap.
            locationProvider.stopLocationUpdates(locationUpdateCallback)
            locationProvider.startLocationUpdates(locationUpdateCallback, drivePublishGapSeconds)
        }
    }

    fun computePublishGap(checkForPublishTime: Boolean): Int {
        val messenger = realtimeMessenger as AblyRealtimeMessenger
        val gap = if (messenger.presenceMembers.value.isNotEmpty()) {
            (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                .readInt("DRIVE_PUBLISH_GAP_WITH_PRESENCE_S", 5)
        } else {
            // A missing timestamp defaults to two minutes before the moment it is read, so it
            // fails the strict check below and never counts as recent.
            val lastUpdateReceived = preferencesHelper.readLong(
                "last_location_update_received",
                System.currentTimeMillis() - 120_000L
            )
            val twoMinutesAgo = System.currentTimeMillis() - 120_000L
            // For example, an update received 90 s ago is newer than the cutoff and gets the 5 s
            // default.
            if (lastUpdateReceived > twoMinutesAgo || checkForPublishTime) {
                (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                    .readInt("DRIVE_PUBLISH_GAP_WITH_PRESENCE_S", 5)
            } else if (messenger.presenceState == PresenceUnknown) {
                (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                    .readInt("DRIVE_PUBLISH_GAP_FOR_PRESENCE_UNKNOWN_S", 30)
            } else {
                (remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                    .readInt("DRIVE_PUBLISH_GAP_WITHOUT_PRESENCE_S", 300)
            }
        }
        logdIfDebug("DriveUpdatePublisher", "Drive publish gap: $gap s")
        return gap
    }
}
