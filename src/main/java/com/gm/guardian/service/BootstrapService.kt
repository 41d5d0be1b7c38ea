/*
 * Runs one-off account tasks delivered as intent actions, one at a time on IntentService's worker
 * thread. The tasks are device offboarding, plan ineligibility, plan expiry, auth errors and a
 * version-code refresh. Each logout path first calls logoutAndNotify with a numeric code, then
 * posts a notification or hands one off to AppUpdateNotifier. When the starter marks the intent as
 * sent from the background on Oreo or newer, the service enters the foreground before dispatching
 * and leaves it afterwards.
 */
package com.gm.guardian.service

import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.autocapture.ComponentHooks
import app.background.ForegroundCompat
import app.background.SessionLogoutHandler
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.RttSupportHelper
import com.onstar.guardian.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.notifications.GuardianNotifier
import app.notifications.NotificationType
import app.roadside.AppUtil

class BootstrapService : IntentService("BootstrapService") {

    @Inject
    lateinit var accessibilityUtil: RttSupportHelper
    @Inject
    lateinit var appNotificationManager: GuardianNotifier
    @Inject
    lateinit var bootstrapServiceHelper: SessionLogoutHandler
    @Inject
    lateinit var bootstrapUtil: AppUpdateNotifier

    override fun onCreate() {
        super.onCreate()
        CrashReporter.injectService(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        ComponentHooks.traceServiceIntent(this, intent)
        // A missing intent or missing extras count as a foreground start, so no foreground
        // notification is shown for them.
        val isInBackground: Boolean = intent?.extras?.getBoolean("is_in_background", false) ?: false
        if (AppUtil.isOreoOrNewer() && isInBackground) {
            // Android 11 and newer go through ForegroundCompat; older versions call
            // startForeground directly with id 50001.
            if (AppUtil.isAndroid11OrNewer()) {
                ForegroundCompat.startBootstrapForeground(
                    this,
                    appNotificationManager.createForegroundNotification(this),
                )
            } else {
                startForeground(
                    50001,
                    appNotificationManager.createForegroundNotification(this),
                )
            }
        }
        // A null or unknown action matches no branch, and only the foreground entry and exit take
        // effect.
        when (intent?.action) {
            "notify_device_offboarded" -> {
                bootstrapServiceHelper.logoutAndNotify(0)
                // Fails if bootstrapUtil has not been injected.
                bootstrapUtil
            }

            "notify_plan_ineligible" -> {
                // Same logout path as offboarding but with code 9, followed by a high-priority
                // notification built here rather than in AppUpdateNotifier.
                bootstrapServiceHelper.logoutAndNotify(9)
                // Fails if bootstrapUtil has not been injected.
                bootstrapUtil
                val notifier = appNotificationManager
                // With TTY/RTT enabled, the notification shows the TTY number instead of the
                // customer service number.
                val phoneNumber = if (accessibilityUtil.isTtyRttEnabled()) {
                    bootstrapServiceHelper.customerRepository.cache.onstarTtyNumber
                } else {
                    bootstrapServiceHelper.customerRepository.cache.onstarNumber
                }
                val type = NotificationType.PLAN_INELIGIBLE
                // Notification id and channel are looked up by type on the notifier, and the
                // builder uses the notifier's context rather than this service.
                val notificationId = notifier.getNotificationId(type)
                val channelId = notifier.getChannelId(type)
                val appContext = notifier.context
                val builder = notifier.createBuilder(appContext, channelId)
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            appContext.getString(R.string.logout_account_status_ineligible_with_phone, phoneNumber)
                        )
                    )
                    .setContentText(
                        appContext.getString(R.string.logout_account_status_ineligible_with_phone, phoneNumber)
                    )
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(appContext.resources.getColor(R.color.chathams_blue, null))
                    .setAutoCancel(true)
                // Tapping opens MainActivity, and FLAG_ACTIVITY_SINGLE_TOP reuses an instance
                // already at the top of the task instead of stacking a new one; FLAG_IMMUTABLE
                // stops the notification host from filling in or changing the wrapped intent.
                val clickIntent = Intent(appContext.applicationContext, MainActivity::class.java)
                clickIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent: PendingIntent? = ComponentHooks.getActivityPendingIntent(
                    appContext.applicationContext,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
                builder.setContentIntent(pendingIntent)
                notifier.notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(builder))
            }

            "notify_plan_expired" -> {
                // Plan expiry logs out with code 3 and leaves the notification to
                // AppUpdateNotifier.
                bootstrapServiceHelper.logoutAndNotify(3)
                AppUpdateNotifier.handlePlanExpired(
                    bootstrapUtil,
                    guardianNotifier = appNotificationManager,
                )
            }

            "notify_auth_error" -> {
                // The api_error extra must match an AuthErrorType constant name, because valueOf
                // throws IllegalArgumentException for any other string; a missing extra still logs
                // out but posts nothing.
                val error = intent?.extras?.getString("api_error", null)
                bootstrapServiceHelper.logoutAndNotify(0)
                error?.let {
                    AppUpdateNotifier.handleAuthError(
                        bootstrapUtil,
                        appNotificationManager,
                        errorType = AuthErrorType.valueOf(error),
                    )
                }
            }

            "check_version_codes" -> {
                val helper = bootstrapServiceHelper
                // The update runs in the helper's coroutine scope, so onHandleIntent returns
                // without waiting for it.
                helper.scope.launch {
                    helper.updateVersionCodes()
                }
            }
        }
        // Mirrors the entry condition so the service leaves the foreground only when it entered
        // it, and true also removes the notification.
        if (AppUtil.isOreoOrNewer() && isInBackground) {
            stopForeground(true)
        }
    }

}
