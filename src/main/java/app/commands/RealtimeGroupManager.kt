/*
 * Holds the collaborators that realtime command handling needs, plus a few helpers that act on
 * them. Group state lives in the repository's local cache: clearGroupCaches drops the group and
 * channel entries, and trackAblyMessage keeps a short rolling list of recent message ids there to
 * spot repeats. The job classes in this package reach the repository and the snapshot publisher
 * through this manager, so deviceSnapshotPublisher must be assigned before they run. Notifications
 * go out through the notifier using strings from app resources, and command replies go out through
 * the realtime messenger.
 */
package app.commands

import android.content.Context
import adviser.BackendCommandResponse
import adviser.DriveUpdatePublisher
import adviser.RealtimeSendHelper
import app.avatar.PlanType
import app.logging2.Scrutinizer
import app.logging2.ScrutinizerDependencies
import app.notifications.GuardianNotifier
import app.notifications.NotificationClickAction
import app.notifications.NotificationType
import app.onboarding2.PermissionChecker
import app.remote.DeviceSnapshotReporter
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.GroupChangeRelay
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.RoadsideStatusRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.guardian.model.AblyMessages
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.SavedLocationGeofenceManager
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.toLocationData
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RealtimeGroupManager(
    val appContext: Context,
    val appNotificationManager: GuardianNotifier,
    val appStateChecker: AppBackgroundChecker,
    val customerRepository: GuardianRemoteRepository,
    val groupChangeRelay: GroupChangeRelay,
    val locationProvider: LocationTracker,
    val logoutHelper: LogoutHelper,
    val appPermissionManager: PermissionChecker,
    val realtimeMessenger: RealtimeSendHelper,
    val remoteLogoutRelay: RemoteLogoutRelay,
    val selfPrivacyHelper: SelfPrivacyHelper,
    val dateTimeUtil: TimeFormatter,
    val roadsideStatusRelay: RoadsideStatusRelay,
    val geofenceManager: SavedLocationGeofenceManager,
    val preferencesHelper: PreferencesHelper,
    val driveUpdatePublisher: DriveUpdatePublisher,
    val deviceUtil: DeviceInfo,
    val featureFlagProvider: FeatureFlagProvider,
    val scrutinizer: Scrutinizer,
    val scrutinizerUploadHelper: ScrutinizerDependencies
) {

    /**
     * SupervisorJob lets one failed child coroutine fail without cancelling the others; work
     * started here runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This must be assigned before DeviceSnapshotJob.run is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceSnapshotPublisher: DeviceSnapshotReporter

    /**
     * Clears the cached group and channel data
     */
    fun clearGroupCaches() {
        // Only these two keys are dropped; the cached message ids under ABLY_MESSAGES survive.
        customerRepository.cache.localCache.clear(RetainableKey.GROUP)
        customerRepository.cache.localCache.clear(RetainableKey.CHANNELS)
    }

    /**
     * Returns true if the passed Ably Message Id is already cached; otherwise adds it to the cache,
     * keeping at most the five latest ids
     */
    fun trackAblyMessage(messageId: String): Boolean {
        // A missing entry, or one that is not AblyMessages, becomes null, which is treated as no
        // ids.
        val messageIds = customerRepository.cache.localCache.get(RetainableKey.ABLY_MESSAGES) as? AblyMessages
        var existingIds = messageIds?.ablyMessages
        // The id "0" is never cached and always counts as new.
        if (messageId == "0") return false
        if (existingIds !== null && existingIds.contains(messageId)) {
            return true
        } else {
            // The cache is read again here rather than reusing existingIds; the result feeds the
            // list that gets rewritten.
            val messageIdsList = customerRepository.cache.localCache.get(RetainableKey.ABLY_MESSAGES) as? AblyMessages
            existingIds = messageIdsList?.ablyMessages
            val ids = if (existingIds.isNullOrEmpty()) mutableListOf() else existingIds.toMutableList()
            // This keeps a window of five: with [a, b, c, d, e] cached, adding f drops a and
            // stores [b, c, d, e, f].
            if (ids.size == 5) {
                ids.removeAt(0)
            }
            ids.add(messageId)
            // The whole list is stored as a new AblyMessages value, replacing the old entry.
            customerRepository.cache.localCache.set(RetainableKey.ABLY_MESSAGES, AblyMessages(ids))
            return false
        }
    }

    fun notifyRemovedFromGroup(firstName: String) {
        // Caches are cleared before the relay fires, so anything reacting to the change finds no
        // cached group or channels; realtimeMessenger must be an AblyRealtimeMessenger, or the
        // cast throws.
        clearGroupCaches()
        (realtimeMessenger as AblyRealtimeMessenger).start()
        groupChangeRelay.notifyGroupChanged()
        appNotificationManager.showNotification(
            null,
            description = appContext.getString(R.string.group_removeUser_self_notification_message, firstName),
            notificationType = NotificationType.FAMILY,
            clickAction = NotificationClickAction.CLICK_ACTION_APP
        )
    }

    /**
     * The message text is shown as given, under the REQUIRED type, with no deep-link plan and
     * priority 0.
     */
    fun notifyGroupActionRequired(message: String) {
        appNotificationManager.showNotification(
            null,
            description = message,
            clickAction = NotificationClickAction.CLICK_ACTION_APP,
            notificationType = NotificationType.REQUIRED,
            deepLinkDestination = PlanType.UNDEFINED,
            priority = 0
        )
    }

    /**
     * Sends a response with the last known location through the realtime messenger
     * @param command the Command object that was sent
     * @see MessageDataProto.Command
     */
    fun sendDeviceSnapshot(command: MessageDataProto.Command) {
        // When no location is known, locationData is null and the command is still sent, unlike
        // DeviceSnapshotJob, which goes through the snapshot publisher.
        val location = locationProvider.getLastKnownLocation()
        val commandResponse = BackendCommandResponse(
            locationData = location?.toLocationData(),
            command = command
        )
        realtimeMessenger.send(commandResponse)
    }

    companion object {

        /**
         * This is a mutable list shared by all instances through the companion, so any change made
         * to it is seen everywhere.
         */
        val ignoredCommandIds = arrayListOf(3, 10, 11, 12)
    }
}
