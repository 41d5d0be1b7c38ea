/*
 * Handles one incoming realtime command. It first makes sure the realtime messenger can be used,
 * then logs a success event under the command id. It then maps the command value to a case number
 * and runs one branch: a location request, a group membership change, a remote logout, clearing
 * bootstrap data, or sending or uploading logs. Every collaborator comes from the shared
 * RealtimeGroupManager, so all branches act on the same caches, relays, notifier and messenger.
 */
package app.commands

import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.model.MessageDataProto
import com.onstar.guardian.R
import app.notifications.NotificationClickAction
import app.notifications.NotificationType
import app.logging2.AdviserOrigin
import app.logging2.UploadLogsContinuation
import adviser.RealtimeFallbackEvent
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CommandHandlerJob(private val deps: RealtimeGroupManager, private val selfGuid: String?, private val commandValue: MessageDataProto.CommandValue?, private val command: MessageDataProto.Command, private val messageData: MessageDataProto.MessageData) {
    suspend fun run() {
        val context = this.deps.appContext
        val realtimeMessenger = this.deps.realtimeMessenger
        // Handling continues only if the messenger is already initialized, or if connecting now
        // returns RealtimeFallbackEvent.INSTANCE. Any other connect result ends the job before any
        // event is logged.
        if (!realtimeMessenger.isInitialized && realtimeMessenger.connect(this.deps.customerRepository, this.selfGuid) != RealtimeFallbackEvent.INSTANCE) {
            return
        }
        this.commandValue.toString()
        val scrutinizer = this.deps.scrutinizer
        scrutinizer.launchEvent(AdviserOrigin.COMMAND_RESPONSE_SUCCESS, this.command.id.toString())
        val commandValue = this.commandValue
        // The ordinal is looked up in CommandSwitchMap to get the branch number used below. A null
        // command value gives -1, which matches no branch, so nothing more happens.
        val commandValueOrdinal = if (commandValue == null) -1 else CommandSwitchMap.`$SwitchMap$com$gm$guardian$model$MessageDataProto$CommandValue`[commandValue.ordinal]
        val logoutHelper = this.deps.logoutHelper
        val realtimeMessenger2 = this.deps.realtimeMessenger
        val groupChangeRelay = this.deps.groupChangeRelay
        val customerRepository = this.deps.customerRepository
        val notifier = this.deps.appNotificationManager

        when (commandValueOrdinal) {
            1 -> {
                val publisherId = messageData.publisherId
                // A fresh random id is logged with the command id, so each location request gets
                // its own trace.
                val searchId = UUID.randomUUID().toString()
                val listOf = listOf(this.command.id.toString())
                scrutinizer.launchEvent(AdviserOrigin.RECEIVED_CMD_LOC_UPDATE, searchId, listOf)
                val permissions = this.deps.appPermissionManager
                // GPS is checked before the permission, so when both are missing the user sees
                // only the GPS message. Either failure ends the branch before a timestamp is
                // stored or a location is sent.
                if (!permissions.isGpsEnabled()) {
                    notifier.showNotification(context.getString(R.string.notification_location_disabled_title), context.getString(R.string.notification_location_disabled_not_granted), NotificationClickAction.CLICK_ACTION_APP, NotificationType.LOCATION_UPDATE)
                    return
                }

                if (!permissions.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
                    notifier.showNotification(context.getString(R.string.notification_location_disabled_title), context.getString(R.string.notification_location_disabled_body), NotificationClickAction.CLICK_ACTION_APP, NotificationType.LOCATION_UPDATE)
                    return
                }

                val nowMsLocation = System.currentTimeMillis()
                this.deps.preferencesHelper.writeLong("last_location_update_received", nowMsLocation)
                val location = this.deps.locationProvider.getLastKnownLocation()
                // The snapshot is launched and not awaited, while runBlocking waits for the
                // service start, so the privacy check below runs only after the service start
                // returns.
                this.deps.scope.launch { DeviceSnapshotJob(deps, location, command).run() }
                runBlocking { StartLocationServiceJob(deps).run() }
                if (this.deps.selfPrivacyHelper.isSelfPrivacyOn()) {
                    // Locale.ROOT keeps upper-casing independent of the device language, so an id
                    // like "guardian" still equals GUARDIAN.
                    val locale = Locale.ROOT
                    val upperCase = publisherId.uppercase(locale)
                    // Under self privacy, GUARDIAN or ADVISOR requests end silently, and any other
                    // publisher triggers the sharing-issue notification. In both cases the
                    // snapshot and service start above have already run.
                    if (upperCase == "GUARDIAN" || publisherId.uppercase(locale) == "ADVISOR") {
                        return
                    }

                    notifier.showNotification(context.getString(R.string.notification_sharing_issue_title), context.getString(R.string.notification_privacy_enabled_body), NotificationClickAction.CLICK_ACTION_APP, NotificationType.LOCATION_UPDATE)
                    return
                }
            }
            2 -> {
                // Cases 2 and 3 run the same steps and differ only in the message. The cast
                // requires an AblyRealtimeMessenger; any other type throws ClassCastException.
                this.deps.clearGroupCaches()
                (realtimeMessenger2 as AblyRealtimeMessenger).start()
                groupChangeRelay.notifyGroupChanged()
                this.deps.sendDeviceSnapshot(this.command)
                notifier.showNotification(null, context.getString(R.string.group_addUser_message, this.command.userContext.firstName), NotificationClickAction.CLICK_ACTION_APP, NotificationType.FAMILY)
            }
            3 -> {
                this.deps.clearGroupCaches()
                (realtimeMessenger2 as AblyRealtimeMessenger).start()
                groupChangeRelay.notifyGroupChanged()
                this.deps.sendDeviceSnapshot(this.command)
                notifier.showNotification(null, context.getString(R.string.group_removeUser_self_notification_message, this.command.userContext.firstName), NotificationClickAction.CLICK_ACTION_APP, NotificationType.FAMILY)
            }
            4 -> {
                this.deps.clearGroupCaches()
                val userContextGuid = this.command.userContext.guid
                // A null or blank guid ends the branch after the caches are cleared, but before
                // any snapshot or notification.
                if (userContextGuid == null || !userContextGuid.isNotBlank()) {
                    return
                }

                this.deps.sendDeviceSnapshot(this.command)
                // If another member was removed, the messenger restarts and the user is told. If
                // this user was removed, the onboarding flag is read from the cached profile
                // before auth data is cleared; it defaults to false when there is no profile.
                if (this.selfGuid != userContextGuid) {
                    (realtimeMessenger2 as AblyRealtimeMessenger).start()
                    groupChangeRelay.notifyGroupChanged()
                    notifier.showNotification(null, context.getString(R.string.group_removeUser_other_notification_message, this.command.userContext.firstName), NotificationClickAction.CLICK_ACTION_APP, NotificationType.FAMILY)
                } else {
                    val profile = customerRepository.cache.profile
                    val deviceOnboarded = profile?.deviceOnboarded ?: false
                    logoutHelper.clearAuthData()
                    this.deps.remoteLogoutRelay.notifyRemoteLogout(deviceOnboarded)
                    notifier.showNotification(null, context.getString(R.string.group_removeUser_other_received_message), NotificationClickAction.CLICK_ACTION_APP, NotificationType.FAMILY)
                }
            }
            5 -> {
                // Only this case passes true to the group change relay, and it clears no cache and
                // shows no message.
                groupChangeRelay.notifyGroupChanged(true)
                this.deps.sendDeviceSnapshot(this.command)
                this.command.userContext.firstName
                this.command.userContext.lastName
            }
            6 -> {
                val logoutReasonValue = this.command.logoutReasonValue
                val isOwner = this.selfGuid == this.command.userContext.guid
                val name = this.command.userContext.firstName
                val userDeviceId = this.command.userContext.deviceid
                val currentUserDeviceId = customerRepository.cache.profile?.currentDeviceId
                // The logout applies only when the command's device id equals the cached profile's
                // current device id. With no profile the left side is null, so only a null device
                // id matches; any mismatch ends the branch.
                if (currentUserDeviceId == userDeviceId) {
                    // For 11 and 12, a non-owner is only told of the removal and returns before
                    // any logout. Any reason outside 1, 2, 3 and 10 to 13 returns with nothing
                    // done.
                    val localizedMessage = when {
                        logoutReasonValue == 1 -> context.getString(R.string.logout_notification_terms)
                        logoutReasonValue == 2 -> context.getString(R.string.logout_previousDevices_title)
                        logoutReasonValue == 3 -> if (isOwner) context.getString(R.string.logout_account_status_expired_owner) else context.getString(R.string.logout_account_status_expired_member)
                        logoutReasonValue == 10 -> if (isOwner) context.getString(R.string.notification_dissolvedGroup_owner_description) else context.getString(R.string.notification_dissolvedGroup_member_detailedDescription)
                        logoutReasonValue == 11 -> if (isOwner) context.getString(R.string.notification_dissolvedGroup_targetedMember_description) else {
                            this.deps.notifyRemovedFromGroup(name)
                            return
                        }
                        logoutReasonValue == 12 -> if (isOwner) context.getString(R.string.notification_dissolvedGroup_targetedMember_description) else {
                            this.deps.notifyRemovedFromGroup(name)
                            return
                        }
                        logoutReasonValue == 13 -> context.getString(R.string.notification_deleted_account_description)
                        else -> {
                            return
                        }
                    }
                    val title = if (logoutReasonValue == 13) {
                        context.getString(R.string.notification_logout_title)
                    } else {
                        null
                    }
                    // Reasons in the quiet list are only notified while the app is in the background
                    if (this.deps.appStateChecker.isInBackground() || logoutReasonValue !in RealtimeGroupManager.ignoredCommandIds) {
                        notifier.showNotification(title, localizedMessage, NotificationClickAction.CLICK_ACTION_APP, NotificationType.REQUIRED)
                    }
                    // Here auth data is cleared before deviceOnboarded is read from the cached
                    // profile, the reverse of the order in case 4.
                    logoutHelper.clearAuthData()
                    val profile = customerRepository.cache.profile
                    val deviceOnboarded = profile?.deviceOnboarded ?: false
                    this.deps.remoteLogoutRelay.notifyRemoteLogout(deviceOnboarded, isOwner, logoutReasonValue, localizedMessage)
                    return
                }

                return
            }
            7 -> {
                val bootstrap = customerRepository.cache
                bootstrap.localCache.clear(RetainableKey.BOOTSTRAP)
            }
            8 -> customerRepository.submitLogs(false)
            9 -> {
                val dependencies = this.deps.scrutinizerUploadHelper
                // The upload runs in the helper's own scope and is not awaited, so this job can
                // return before it finishes.
                dependencies.scope.launch { UploadLogsContinuation(dependencies).run() }
            }
        }
    }
}
