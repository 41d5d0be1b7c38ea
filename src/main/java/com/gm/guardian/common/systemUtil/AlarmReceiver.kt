/*
 * Handles a fired alarm broadcast in one of two ways, chosen by the NotificationAlarmItem carried
 * in the intent. If that item has a non-blank message, the receiver posts the message as a
 * notification that opens MainActivity and then calls the scheduler's cancelAlarm. Otherwise, for
 * a user with an id token and location permission, it starts GuardianTripService with the six-hour
 * job action, syncs the safety status with the granted permissions, posts at most one permission
 * reminder and checks the battery level. For a user without a token, it cancels the scheduled
 * alarm intent instead.
 */
package com.gm.guardian.common.systemUtil

import android.Manifest.permission
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.notifications.GuardianNotifier
import app.notifications.NotificationClickAction
import app.notifications.NotificationType
import app.onboarding2.AlarmScheduler
import app.onboarding2.NotificationAlarmItem
import app.onboarding2.PermissionManager
import app.roadside.AppUtil
import app.safetystatus.SafetyStatusUpdater
import auth.AuthSession
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.BatteryAlertManager
import com.gm.guardian.util.CrashReporter
import com.onstar.guardian.R
import javax.inject.Inject

class AlarmReceiver : BroadcastReceiver() {
    @Inject
    lateinit var appAlarmManager: AlarmScheduler

    @Inject
    lateinit var authManager: AuthSession

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var appNotificationManager: GuardianNotifier

    /**
     * Used as the receiver of the run block in the background branch, so the customerRepository,
     * appPermissionManager, appContext, isDeviceOnboarded and updateSafetyStatus read there belong
     * to it.
     */
    @Inject
    lateinit var permissionNotification: SafetyStatusUpdater

    @Inject
    lateinit var batteryHelper: BatteryAlertManager


    /**
     * A null intent leaves notificationData null and sends control to the background branch. A
     * null context skips only the service start, because the later steps use injected objects and
     * not this context.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Must stay first. Every later step reads a lateinit field, and reading one while it is
        // unset throws UninitializedPropertyAccessException.
        CrashReporter.injectMembers(this, context?.applicationContext)

        // The getSerializableExtra overload that takes a class exists only from Android 13. Older
        // versions use the deprecated untyped call with a safe cast, so on either path an extra of
        // another type gives null rather than an exception.
        val notificationData = if (AppUtil.isAndroid13OrNewer()) {
            intent?.getSerializableExtra(
                "ONBOARDING_NOTIFICATION_SCREEN_KEY",
                NotificationAlarmItem::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent?.getSerializableExtra(
                "ONBOARDING_NOTIFICATION_SCREEN_KEY"
            ) as? NotificationAlarmItem
        }

        // This is null when the extra is missing or has the wrong type, and the when below then
        // falls through to the background branch.
        val message = notificationData?.notificationMessage

        when {
            // Only a message with a visible character is posted. Null, empty or whitespace-only
            // messages, such as "  ", take the else branch.
            !message.isNullOrBlank() -> {
                notificationData?.let {
                    // Inside this block, notificationManager, getChannelId and createBuilder
                    // resolve on the GuardianNotifier, while it is the alarm item. Any active
                    // notification with the item's id is cancelled first, so a repeated alarm
                    // posts a fresh notification instead of updating the old one in place.
                    with(appNotificationManager) {
                        // Cancel existing notification
                        notificationManager.activeNotifications.find { notification ->
                            notification.id == it.notificationId
                        }?.let { notification ->
                            notificationManager.cancel(it.notificationId)
                        }

                        // The notification goes on the channel of the REQUIRED notification type.
                        val channelId = getChannelId(NotificationType.REQUIRED)

                        val builderCompat = createBuilder(appNotificationManager.context, channelId).apply {
                            // BigTextStyle lets the expanded notification show the whole message.
                            // The collapsed view shows the same text through setContentText.
                            setStyle(NotificationCompat.BigTextStyle().bigText(message))
                            setSmallIcon(R.drawable.ic_rs_notification)
                            setContentTitle(appNotificationManager.context.getString(R.string.global_label_appname))
                            setContentText(message)
                            setPriority(NotificationCompat.PRIORITY_DEFAULT)

                            val intent = Intent(appNotificationManager.context.applicationContext, MainActivity::class.java)
                            // SINGLE_TOP reuses MainActivity when it is already on top of its task
                            // instead of stacking a second copy.
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                            // Set the click action for the notification.
                            val pendingIntent = PendingIntent.getActivity(
                                appNotificationManager.context.applicationContext,
                                0,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE
                            )
                            // Request code 0 with an equal intent matches an existing
                            // PendingIntent rather than creating a new one. FLAG_IMMUTABLE is
                            // needed because Android 12 and later require every PendingIntent to
                            // declare whether it is mutable.
                            setContentIntent(pendingIntent)

                            // Tapping the notification opens the app and removes the notification.
                            setAutoCancel(true)
                            // The accent color is read from resources with a null theme, so it
                            // does not depend on any activity theme.
                            setColor(appNotificationManager.context.resources.getColor(R.color.chathams_blue, null))
                        }

                        // Posted under the item's notificationId, the same id that the cancel step
                        // above looked for.
                        notificationManager.notify(
                            it.notificationId,
                            builderCompat.build()
                        )
                    }
                }

                // Runs after the posting block for every non-blank message, so a delivered
                // reminder is followed by the scheduler's cancelAlarm.
                appAlarmManager.cancelAlarm()
            }

            else -> {
                // Without an id token, the else branch cancels alarmIntent directly on the
                // platform AlarmManager, and none of the service, permission or battery steps run.
                if (authManager.hasIdToken()) {
                    val intent = Intent(context, GuardianTripService::class.java)
                    intent.action = "actionInitializeSixHourJob"
                    // Every step below is gated on location permission. Without it, no service
                    // starts, no safety status sync or permission reminder happens, and
                    // checkBatteryLevel is not called.
                    if (permissionManager.hasLocationPermission()) {
                        when {
                            // From Android 8, the service has to be started as a foreground
                            // service. Earlier versions use a plain startService.
                            AppUtil.isOreoOrNewer() -> {
                                if (context != null) {
                                    try {
                                        ContextCompat.startForegroundService(context, intent)
                                    } catch (e: Exception) {
                                        // The exception is recorded and swallowed, so the
                                        // permission checks and the battery check still run after
                                        // a failed start.
                                        context.run { CrashReporter.recordException(e) }
                                    }
                                }
                            }

                            else -> {
                                // The safe call skips the start when context is null.
                                context?.startService(intent)
                            }
                        }

                        permissionNotification.run {

                            // With no cached profile, toString turns the null status into the text
                            // "null", which is not "ACTIVE". For example, a missing profile plus
                            // full permissions still leads to updateSafetyStatus(true).
                            val accountState = customerRepository.cache.profile
                            val safetyServicesStatus = accountState?.safetyServicesStatus.toString()
                            // isDeviceOnboarded returns a nullable Boolean. takeIf { it } lets
                            // only true through, so null or false skips the status sync.
                            isDeviceOnboarded()?.takeIf {
                                it
                            }?.let {
                                when {
                                    // The sync only writes when the state would change. All
                                    // permissions with a non-ACTIVE status gives true, and any
                                    // missing permission with an ACTIVE status gives false.
                                    appPermissionManager.hasAllPermissions() -> {
                                        if (safetyServicesStatus != "ACTIVE") updateSafetyStatus(
                                            true
                                        )
                                    }

                                    else -> {
                                        if (safetyServicesStatus == "ACTIVE") updateSafetyStatus(
                                            false
                                        )
                                    }
                                }
                            }
                            val locationPermission =
                                appPermissionManager.isPermissionGranted(permission.ACCESS_FINE_LOCATION)
                            val microphonePermission =
                                appPermissionManager.isPermissionGranted(permission.RECORD_AUDIO)
                            val phonePermission =
                                appPermissionManager.isPermissionGranted(permission.READ_PHONE_STATE)
                            val batteryPermission =
                                appPermissionManager.isPermissionGranted(
                                    AppUtil.getStringResource(
                                        R.string.permission_header_battery,
                                        appContext
                                    )
                                )
                            // Each version-gated flag defaults to true on older Android, so
                            // overlay before Android 11, full-screen intent before Android 14 and
                            // activity recognition before Android 10 are never counted as missing.
                            val drawOverAnotherAppsPermission =
                                if (AppUtil.isAndroid11OrNewer()) Settings.canDrawOverlays(appPermissionManager.context) else true
                            val drawFullScreenPermission =
                                if (AppUtil.isAndroid14OrNewer()) appPermissionManager.isFullScreenIntentAllowed() else true
                            val activityRecognitionPermission =
                                if (AppUtil.isAndroid10OrNewer()) appPermissionManager.isPermissionGranted(permission.ACTIVITY_RECOGNITION) else true

                            // All seven flags, so isExactlyOneFalse weighs the gated permissions
                            // too.
                            val permissions = arrayOf(
                                locationPermission,
                                microphonePermission,
                                phonePermission,
                                batteryPermission,
                                activityRecognitionPermission,
                                drawOverAnotherAppsPermission,
                                drawFullScreenPermission
                            )

                            // At most one reminder is shown, picked in this order: the overlay
                            // message, then the full-screen message, then the generic list. The
                            // first two require overlay or full-screen to be denied and
                            // isExactlyOneFalse to accept the array. For example, overlay and
                            // microphone both denied fall through to the generic list, which names
                            // both.
                            if (!drawOverAnotherAppsPermission && SafetyStatusUpdater.isExactlyOneFalse(
                                    permissions
                                )
                            ) {
                                appNotificationManager.showNotification(
                                    AppUtil.getStringResource(
                                        R.string.app_name_guardian,
                                        appContext
                                    ),
                                    AppUtil.getStringResource(
                                        R.string.notification_drawoverappspermission_description,
                                        appContext
                                    ),
                                    NotificationClickAction.CLICK_ACTION_APP,
                                    NotificationType.PERMISSION_APP_ICON_BADGE
                                )
                            } else if (!drawFullScreenPermission && SafetyStatusUpdater.isExactlyOneFalse(
                                    permissions
                                )
                            ) {
                                appNotificationManager.showNotification(
                                    AppUtil.getStringResource(
                                        R.string.app_name_guardian,
                                        appContext
                                    ),
                                    AppUtil.getStringResource(
                                        R.string.notification_fullscreenpermission_description,
                                        appContext
                                    ),
                                    NotificationClickAction.CLICK_ACTION_APP,
                                    NotificationType.PERMISSION_APP_ICON_BADGE
                                )
                            } else if (!locationPermission || !microphonePermission || !phonePermission || !batteryPermission || !activityRecognitionPermission || !drawOverAnotherAppsPermission || !drawFullScreenPermission) {
                                // The generic list, unlike the two dedicated messages, is shown
                                // only on an onboarded device.
                                isDeviceOnboarded()?.takeIf { it }?.let {

                                    val appName =
                                        AppUtil.getStringResource(R.string.app_name_guardian, appContext)

                                    // Headers are collected in a fixed order, location first and
                                    // full-screen last, and this order sets their order in the
                                    // text.
                                    val missingPermissions = mutableListOf<String>()
                                    if (!locationPermission) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_location_header,
                                                appContext
                                            )
                                        )
                                    }
                                    if (!microphonePermission) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_microphone_header,
                                                appContext
                                            )
                                        )
                                    }
                                    if (!phonePermission) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_call_header,
                                                appContext
                                            )
                                        )
                                    }
                                    if (!batteryPermission) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_header_battery,
                                                appContext
                                            )
                                        )
                                    }
                                    if (!activityRecognitionPermission && AppUtil.isAndroid10OrNewer()) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_header_physical,
                                                appContext
                                            )
                                        )
                                    }
                                    if (!drawOverAnotherAppsPermission && AppUtil.isAndroid11OrNewer()) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_drawoverapps_header,
                                                appContext
                                            )
                                        )
                                    }
                                    if (!drawFullScreenPermission && AppUtil.isAndroid14OrNewer()) {
                                        missingPermissions.add(
                                            AppUtil.getStringResource(
                                                R.string.permission_fullscreen_header,
                                                appContext
                                            )
                                        )
                                    }

                                    // Joins the last header to the others.
                                    val separator = AppUtil.getStringResource(
                                        R.string.notificatoin_separator_permission,
                                        appContext
                                    )

                                    // With headers A, B and C standing for the collected texts,
                                    // one header gives "A" plus a space and the singular text. Two
                                    // give "A", the separator, "B", then a space and the plural
                                    // text. The case for zero headers covers an empty list.
                                    val description = when (missingPermissions.size) {
                                        0 -> "Something went wrong. Please make sure all necessary permissions are granted."
                                        1 -> "${missingPermissions[0]} ${
                                            AppUtil.getStringResource(
                                                R.string.notification_content_permissionsingular,
                                                appContext
                                            )
                                        }"

                                        2 -> "${
                                            missingPermissions.joinToString(
                                                " $separator "
                                            )
                                        } ${
                                            AppUtil.getStringResource(
                                                R.string.notification_content_permissionplural,
                                                appContext
                                            )
                                        }"

                                        else -> {
                                            // Worked case for three headers: permissionsBeforeLast
                                            // is [A, B], and joinToString with the default ", "
                                            // separator and the given postfix yields "A, B, "
                                            // followed by the separator. Appending C and the
                                            // plural text gives "A, B, sep C plural".
                                            val permissionsBeforeLast = missingPermissions.dropLast(1)
                                            val lastPermission = missingPermissions.last()
                                            val joinedPermissions =
                                                permissionsBeforeLast.joinToString(prefix = "", postfix = ", $separator ")
                                            "$joinedPermissions$lastPermission ${
                                                AppUtil.getStringResource(
                                                    R.string.notification_content_permissionplural,
                                                    appContext
                                                )
                                            }"
                                        }
                                    }
                                    // Posted with the app name as title, the app as click target
                                    // and the app-icon badge type.
                                    appNotificationManager.showNotification(
                                        appName,
                                        description.toString(),
                                        NotificationClickAction.CLICK_ACTION_APP,
                                        NotificationType.PERMISSION_APP_ICON_BADGE
                                    )
                                }
                            }
                        }
                        // Check battery level
                        batteryHelper.checkBatteryLevel()
                    }
                } else {
                    // cancel the scheduled task
                    appAlarmManager.alarmManager.cancel(appAlarmManager.alarmIntent)
                }
            }
        }
    }
}
