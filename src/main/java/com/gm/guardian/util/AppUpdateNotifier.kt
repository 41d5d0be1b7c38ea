/*
 * Decides which app-deprecation prompt to show from a bootstrap response, and posts notifications
 * or dialogs for auth errors and expired plans. resolveNotificationTier tries three tiers in order
 * and returns the first one that is not NONE: tier three against the minimum version, then tier
 * two against the upcoming minimum, then tier one against the latest version. Sent flags live in
 * the account's version map under the latest version name. They are rewritten through
 * saveVersionMap each time a tier other than NONE is returned, so the tier one and two prompts are
 * not repeated for that version. startBootstrapService launches BootstrapService with the app
 * state as extras.
 */
package com.gm.guardian.util

import app.account.AccountState
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.DeprecationNotification
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.VersionDetails
import com.gm.guardian.data.remote.guardian.model.VersionMap
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.gm.guardian.service.BootstrapService
import com.gm.guardian.ui.MainActivity
import com.onstar.guardian.R
import app.deprecation.DeprecationTier
import dialog.GeneralDialogRequest
import app.roadside.AppUtil
import app.review.BaseFragment
import app.notifications.GuardianNotifier
import app.notifications.NotificationHelper
import app.notifications.NotificationType

/**
 * The only instance state is authErrorTypes, which handleAuthError reads through its notifier
 * argument; every other function lives in the companion.
 */
class AppUpdateNotifier {
    /**
     * Auth error types that trigger a required notification
     */
    val authErrorTypes = listOf(
        AuthErrorType.invalid_token,
        AuthErrorType.invalid_client,
        AuthErrorType.invalid_application,
        AuthErrorType.user_password_changed,
        AuthErrorType.user_password_expired,
        AuthErrorType.password_changed,
        AuthErrorType.invalid_account,
        AuthErrorType.invalid_user_credentials
    )

    companion object {
        /**
         * Resolves the appropriate notification tier based on the bootstrap response,
         * current app version, and the time since the last foreground.
         * Returns a [DeprecationTier] to indicate which deprecation tier to show.
         */
        fun resolveNotificationTier(
            bootstrapData: GuardianBodyResponse<BootstrapData>,
            currentVersionCode: Long?,
            timeSinceLastForeground: Long,
            appInBackground: Boolean,
            userDataManager: AccountState,
            preferencesHelper: PreferencesHelper
        ): DeprecationTier {
            // Starts at NONE and stays there for an Error response, because that branch has no
            // early return.
            var notificationTier = DeprecationTier.NONE
            when (bootstrapData) {
                is GuardianBodyResponse.Success -> {
                    val latestAndroid = bootstrapData.data.latestAndroid
                    val minAndroid = bootstrapData.data.minAndroid

                    // If current version is the latest, reset notification flags
                    if (currentVersionCode == latestAndroid.versionCode) {
                        // The entry is keyed by latestAndroid.versionName and defaults to both
                        // flags false. If it was marked sent and in-app, it ends with both false,
                        // and the map is saved before NONE is returned, so no tier is checked.
                        val versionMap = userDataManager.versionMap?.map ?: mapOf()
                        val updatedMap = versionMap.toMutableMap()
                        val notificationDetails =
                            updatedMap.get(latestAndroid.versionName) ?: DeprecationNotification(
                                false,
                                false
                            )
                        val updatedNotificationDetails =
                            notificationDetails.copy(notificationSent = false, inAppSent = false)
                        updatedMap.put(latestAndroid.versionName, updatedNotificationDetails)
                        userDataManager.saveVersionMap(VersionMap(updatedMap))

                        return DeprecationTier.NONE
                    }

                    // Tier Three
                    val versionMap = userDataManager.versionMap?.map ?: mapOf()
                    val updatedMap = versionMap.toMutableMap()
                    val notificationDetails =
                        updatedMap.get(latestAndroid.versionName) ?: DeprecationNotification(
                            false,
                            false
                        )
                    // Tier three applies when the installed code is below the minimum. With min 40
                    // and current 38, 40 > 38 selects a tier-three value; with current 40 the
                    // result is NONE. A null current code never qualifies.
                    notificationTier =
                        if (currentVersionCode != null && minAndroid.versionCode > currentVersionCode) {
                            // In the background this records notificationSent and returns the
                            // notification; in the foreground it records inAppSent and returns the
                            // screen. Neither flag is read first, so tier three is returned on
                            // every call while the app stays below the minimum.
                            if (appInBackground) {
                                val updatedNotificationDetails =
                                    notificationDetails.copy(notificationSent = true)
                                updatedMap.put(latestAndroid.versionName, updatedNotificationDetails)
                                userDataManager.saveVersionMap(VersionMap(updatedMap))

                                DeprecationTier.TIER_THREE_NOTIFICATION
                            } else {
                                val updatedNotificationDetails =
                                    notificationDetails.copy(inAppSent = true)
                                updatedMap.put(latestAndroid.versionName, updatedNotificationDetails)
                                userDataManager.saveVersionMap(VersionMap(updatedMap))

                                DeprecationTier.TIER_THREE_SCREEN
                            }
                        } else {
                            DeprecationTier.NONE
                        }
                    // Returns here on tier three or when the version code is unknown, so the !!
                    // calls below only run with a non-null code.
                    if (notificationTier != DeprecationTier.NONE || currentVersionCode == null) {
                        return notificationTier
                    }

                    // Tier Two
                    notificationTier =
                        if (isUpdateReminderDue(
                                bootstrapData.data.upcomingMinAndroid,
                                currentVersionCode!!,
                                timeSinceLastForeground
                            )
                        ) {
                            // Tier two writes its flags into the same latest-version-name entry
                            // that tier one uses, so a notification or banner sent in either tier
                            // counts as sent for both.
                            showNotificationTier(
                                userDataManager,
                                latestAndroid.versionName,
                                appInBackground,
                                backgroundNotificationType = DeprecationTier.TIER_TWO_NOTIFICATION,
                                foregroundNotificationType = DeprecationTier.TIER_TWO_BANNER,
                                preferencesHelper
                            )
                        } else {
                            // Reached when upcomingMinAndroid is null or not newer than the
                            // current code, or when its reminderDate has not been passed.
                            DeprecationTier.NONE
                        }
                    // A due tier whose flags are both already set comes back NONE and falls
                    // through to tier one, which reads the same map entry.
                    if (notificationTier != DeprecationTier.NONE) {
                        return notificationTier
                    }

                    // Tier One
                    notificationTier =
                        if (isUpdateReminderDue(
                                latestAndroid,
                                currentVersionCode!!,
                                timeSinceLastForeground
                            )
                        ) {
                            // Tier one is judged against latestAndroid itself, and its result,
                            // NONE included, is the value returned at the end.
                            showNotificationTier(
                                userDataManager,
                                latestAndroid.versionName,
                                appInBackground,
                                backgroundNotificationType = DeprecationTier.TIER_ONE_NOTIFICATION,
                                foregroundNotificationType = DeprecationTier.TIER_ONE_BANNER,
                                preferencesHelper
                            )
                        } else {
                            DeprecationTier.NONE
                        }
                }
                is GuardianBodyResponse.Error -> {
                    // An error response selects no tier, so the value stays NONE and is returned
                    // below.
                    val error = bootstrapData.apiError

                    error.toString()
                }
            }

            return notificationTier
        }

        /**
         * Checks if the given version is eligible to display an update reminder notification
         * We only display an update reminder if the:
         * - version code is strictly newer than the current version code
         * - given time is past the reminder date of the version
         */
        fun isUpdateReminderDue(
            version: VersionDetails?,
            currentVersionCode: Long,
            timeSinceLastForeground: Long
        ): Boolean {
            // A null version or a null reminderDate gives false. Example: with versionCode 42,
            // current 40, reminderDate 1000 and timeSinceLastForeground 1500, the result is true.
            // It is false with timeSinceLastForeground 1000 or with versionCode 40, since both
            // comparisons are strict.
            val upcomingVersionCode = version?.versionCode
            val upcomingVersionNotificationDate = version?.reminderDate

            return upcomingVersionCode != null &&
                upcomingVersionCode > currentVersionCode &&
                upcomingVersionNotificationDate != null &&
                timeSinceLastForeground > upcomingVersionNotificationDate

        }

        /**
         * Called to fire a notification or in-app banner for a time based deprecation tier, depending on app state
         */
        fun showNotificationTier(
            userDataManager: AccountState,
            latestVersionName: String,
            appInBackground: Boolean,
            backgroundNotificationType: DeprecationTier,
            foregroundNotificationType: DeprecationTier,
            preferencesHelper: PreferencesHelper
        ): DeprecationTier {
            // Reads the same version-map entry as resolveNotificationTier, keyed by the latest
            // version name and defaulting to both flags false.
            val versionMap = userDataManager.versionMap?.map ?: mapOf()
            var updatedMap = versionMap.toMutableMap()
            var notificationDetails =
                updatedMap.get(latestVersionName) ?: DeprecationNotification(false, false)

            // Tier one banner was already seen, so mark the in-app message as sent
            if (foregroundNotificationType == DeprecationTier.TIER_ONE_BANNER &&
                preferencesHelper.readBoolean("tier one banner seen", false)
            ) {
                // For tier one only, the stored preference marks the banner as already shown even
                // when the map entry says otherwise, so the foreground branch below returns NONE
                // for it. The map is saved at once.
                notificationDetails = notificationDetails.copy(inAppSent = true)
                updatedMap[latestVersionName] = notificationDetails
                userDataManager.saveVersionMap(VersionMap(updatedMap))
            }

            when {
                // Background takes this branch only while no notification has gone out for this
                // entry. Once notificationSent is true, a background call falls to the else branch
                // and can return the foreground banner type.
                appInBackground && !notificationDetails.notificationSent -> {
                    updatedMap[latestVersionName] =
                        notificationDetails.copy(notificationSent = true)
                    userDataManager.saveVersionMap(VersionMap(updatedMap))

                    return backgroundNotificationType
                }

                else -> {
                    // After inAppSent is set for this entry, later calls reaching this branch
                    // return NONE.
                    if (!notificationDetails.inAppSent) {
                        updatedMap[latestVersionName] = notificationDetails.copy(inAppSent = true)
                        // The preference is written before the map is saved, and the check at the
                        // top of this method reads it on every later call that has a tier one
                        // banner type.
                        if (foregroundNotificationType == DeprecationTier.TIER_ONE_BANNER) {
                            preferencesHelper.writeBoolean(
                                "tier one banner seen",
                                true
                            )
                        }
                        userDataManager.saveVersionMap(VersionMap(updatedMap))
                        return foregroundNotificationType
                    } else {
                        return DeprecationTier.NONE
                    }
                }
            }
        }

        /**
         * Checks if the auth error warrants a required notification
         * If yes, it then displays one with the appropriate reason (invalid token, username, password etc.)
         */
        fun handleAuthError(
            notifier: AppUpdateNotifier,
            guardianNotifier: GuardianNotifier? = null,
            activity: MainActivity? = null,
            errorType: AuthErrorType
        ) {

            // An invalid_client error with an activity checks for an app update instead of
            // notifying, even when guardianNotifier is also given. Only a successful update-info
            // result is passed on to the activity.
            if (activity != null && errorType == AuthErrorType.invalid_client) {
                val updateManager = activity.appUpdateManager
                val appUpdateInfoTask = updateManager.appUpdateInfo

                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    activity.onSuccessfulAppUpdateInfo(appUpdateInfo)
                }
            } else if (guardianNotifier != null && notifier.authErrorTypes.contains(errorType)) {
                // Any other error in authErrorTypes posts a REQUIRED notification; an error
                // outside the list, or a null guardianNotifier, does nothing.
                val notificationType = NotificationType.REQUIRED
                val notificationId =
                    guardianNotifier.getNotificationId(notificationType)
                val channelId =
                    guardianNotifier.getChannelId(notificationType)
                val context = guardianNotifier.context
                // errorType.reason supplies the text for both the expanded style and the collapsed
                // content line.
                val builder = guardianNotifier.createBuilder(context, channelId)
                val notificationTextStyle = NotificationCompat.BigTextStyle()
                    .bigText(AppUtil.getStringResource(errorType.reason, context))

                with(builder) {
                    setStyle(notificationTextStyle)
                    setContentText(AppUtil.getStringResource(errorType.reason, context))
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setSmallIcon(R.drawable.ic_stat_notification)
                    setColor(context.resources.getColor(R.color.chathams_blue, null))
                    setAutoCancel(true)
                    val app = context.applicationContext
                    // Tapping opens MainActivity, and SINGLE_TOP reuses an instance already on top
                    // instead of stacking another. Android 12 and later require a mutability flag
                    // such as FLAG_IMMUTABLE. handlePlanExpired builds an equal intent with
                    // request code 0, so both resolve to the same PendingIntent.
                    val pendingIntent: PendingIntent =
                        Intent(app, MainActivity::class.java)
                            .apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            }
                            .let {
                                PendingIntent.getActivity(
                                    app,
                                    0,
                                    it,
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                            }
                    setContentIntent(pendingIntent)
                }

                val notificationManager = guardianNotifier.notificationManager
                // Posting with an id that is already shown replaces that notification rather than
                // adding a second one.
                notificationManager.notify(notificationId, builder.build())
            }
        }

        /**
         * Called to fire either a notification or an dialog banner to the user that plan has expired
         */
        fun handlePlanExpired(
            notifier: AppUpdateNotifier,
            baseFragment: BaseFragment<*, *>? = null,
            guardianNotifier: GuardianNotifier? = null
        ) {
            // A fragment takes priority and shows a dialog under the soft-logout request key; the
            // notification path runs only when no fragment is passed.
            if (baseFragment != null) {
                baseFragment.presentDialog(
                    GeneralDialogRequest(
                        "BaseFragment:logout-soft-dialog-request-key",
                        ParcelableInt(R.string.error_150005),
                        GuardianErrorType.PLAN_EXPIRED.status
                    )
                )
            } else {
                // With neither a fragment nor a notifier, nothing is shown. The notification
                // matches the auth-error one but uses the PLAN_EXPIRED type and the error_150005
                // text.
                if (guardianNotifier != null) {
                    val notificationType = NotificationType.PLAN_EXPIRED
                    val notificationId =
                        guardianNotifier.getNotificationId(notificationType)
                    val channelId =
                        guardianNotifier.getChannelId(notificationType)
                    val context = guardianNotifier.context
                    val builder = guardianNotifier.createBuilder(context, channelId)
                    val notificationTextStyle = NotificationCompat.BigTextStyle()
                        .bigText(AppUtil.getStringResource(R.string.error_150005, context))

                    with(builder) {
                        setStyle(notificationTextStyle)
                        setContentText(AppUtil.getStringResource(R.string.error_150005, context))
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                        setSmallIcon(R.drawable.ic_stat_notification)
                        setColor(context.resources.getColor(R.color.chathams_blue, null))
                        setAutoCancel(true)
                        val app = context.applicationContext
                        val pendingIntent: PendingIntent =
                            Intent(app, MainActivity::class.java)
                                .apply {
                                    flags =
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                }
                                .let {
                                    PendingIntent.getActivity(
                                        app,
                                        0,
                                        it,
                                        PendingIntent.FLAG_IMMUTABLE
                                    )
                                }
                        setContentIntent(pendingIntent)
                    }

                    val notificationManager = guardianNotifier.notificationManager
                    notificationManager.notify(notificationId, builder.build())
                }
            }
        }

        // Builds the BootstrapService intent and starts it, using a foreground-service start for
        // background launches on Oreo and newer.
        fun startBootstrapService(
            context: Context,
            action: String,
            inBackground: Boolean,
            bootstrapError: String?
        ) {
            val intent = Intent(context, BootstrapService::class.java).apply {
                this.action = action
                // api_error is added only when an error string is given, while is_in_background is
                // always set.
                bootstrapError?.let {
                    this.putExtra("api_error", it)
                }
                this.putExtra("is_in_background", inBackground)
            }
            // Android 8 and later restrict starting plain services from the background, hence the
            // foreground-service path. In the foreground, or on older versions, startService is
            // used.
            if (AppUtil.isOreoOrNewer() && inBackground) {
                try {
                    NotificationHelper.startForegroundService(context, intent)
                } catch (cause: Exception) {
                    // A failed start is logged and not rethrown, so the caller gets no error.
                    CrashReporter.logException(cause)
                }
            } else {
                context.startService(intent)
            }
        }
    }
}
