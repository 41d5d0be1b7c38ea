/*
 * Posts the app's notifications and keeps its Android notification channels in place. Most show
 * methods map a NotificationType to a fixed or random ID and to a channel. They then get a
 * NotificationCompat builder from createBuilder, which first runs ensureChannel, fill in text,
 * icon, color and a tap pending intent, and post the result through the NotificationManager, where
 * a repeated ID replaces the earlier notification. ensureChannel rebuilds the whole channel set
 * whenever a channel is missing, and createAllChannels also deletes channels left under obsolete
 * IDs. The two foreground-service methods build and return a Notification without posting it, and
 * the debug methods log messages and, in debuggable builds, show a toast.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.widget.Toast
import com.gm.guardian.util.logdIfDebug
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.avatar.PlanType
import app.channels.NotificationChannelHelper
import app.roadside.AppUtil
import app.autocapture.ComponentHooks
import pager.ErrorLogger
import app.logging2.Scrutinizer
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.crm.CrmNotification
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R
import kotlin.random.Random
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder

/**
 * Builds and shows Guardian notifications and manages their notification channels.
 */
class GuardianNotifier(
    appContext: Context,
    private val scrutinizer: Scrutinizer,
    val featureFlagProvider: FeatureFlagManager,
) : Notifier, DebugMessageHandler {
    /**
     * The constructor's context, kept for resources, string lookups and the notification system
     * service. Methods that take their own Context use that one for builders and pending intents,
     * but they still read colors, and sometimes strings, from this field.
     */
    val context = appContext

    /**
     * Shows a notification.
     */
    fun showNotification(
        title: String?,
        description: String,
        clickAction: NotificationClickAction,
        notificationType: NotificationType,
        deepLinkDestination: PlanType = PlanType.UNDEFINED,
        priority: Int = 0,
        crmNotification: CrmNotification? = null,
    ) {
        // Fixed-ID types reuse one slot, so a second post replaces the first. Types mapped to
        // randomNotificationId get a fresh ID of at least 2000 on each call, so their
        // notifications stack instead.
        val notificationId = getNotificationId(notificationType)

        // Resolved before createBuilder, which needs it to make sure the channel exists before the
        // builder is made.
        val channelId = getChannelId(notificationType)

        val builder = createBuilder(context, channelId).apply {
            // BigTextStyle shows the full description when expanded, and setContentText gives the
            // collapsed one-line form of the same text.
            setStyle(NotificationCompat.BigTextStyle().bigText(description))
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            // Priority only matters below Android 8, where there are no channels; from Android 8
            // on, the channel's importance decides. The default of 0 is normal priority.
            setPriority(priority)
            setAutoCancel(true)
            setContentText(description)
            setColor(context.resources.getColor(R.color.chathams_blue, null))
            // A null title leaves the notification with no title line at all, rather than an empty
            // one.
            title?.let {
                setContentTitle(title)
            }
        }

        // Every branch sets its own content intent and then posts under the same notificationId.
        // The click action changes only what a tap opens, not which notification slot is used.
        when (clickAction) {
            NotificationClickAction.CLICK_ACTION_APP -> {
                val intent = Intent(context, MainActivity::class.java)

                // UNDEFINED adds no extra, so MainActivity gets a plain launch intent. Any other
                // plan type travels in the extras under GUARDIAN_NAVIGATE.
                if (deepLinkDestination != PlanType.UNDEFINED) {
                    intent.putExtras(bundleOf(
                        GUARDIAN_NAVIGATE to deepLinkDestination))
                }

                // addParentStack adds the manifest parents of MainActivity, so Back from the
                // opened screen walks up that chain. With the notification ID as request code and
                // FLAG_UPDATE_CURRENT, a notification reposted under the same ID keeps its pending
                // intent's identity but takes the new extras, because extras are not part of
                // intent equality.
                val pendingIntent = TaskStackBuilder.create(context).run {
                    addParentStack(MainActivity::class.java)
                    addNextIntent(intent)
                    getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                builder.setContentIntent(pendingIntent)
                // Posting with an ID that is already on screen replaces that notification in
                // place.
                notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(builder))
            }
            NotificationClickAction.CLICK_ACTION_SETTINGS -> {
                // Request code 0 with FLAG_UPDATE_CURRENT means every settings-type tap shares one
                // pending intent. They all keep the same target because this intent and its
                // package URI never change.
                val androidAppSettings = ComponentHooks.getActivityPendingIntent(
                    context,
                    0,
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                builder.setContentIntent(androidAppSettings)
                notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(builder))
            }
            NotificationClickAction.CLICK_CRM_NOTIFICATION -> {
                // The custom action makes this intent unequal to the LAUNCH_APP one. As a result,
                // the two paths don't update each other's pending intents.
                val intent = Intent(context, MainActivity::class.java).also {
                    it.action = "CLICK_CRM_NOTIFICATION"
                    // The CRM payload and a boolean marker ride as extras. As in the app branch,
                    // FLAG_UPDATE_CURRENT lets a repost under the same request code swap in the
                    // new extras.
                    it.putExtra("crm-notification", crmNotification)
                    it.putExtra("CLICK_CRM_NOTIFICATION", true)
                }

                // The request code is the notification ID. When the type maps to a random ID, each
                // post gets its own pending intent, so tapping an older notification still
                // delivers that notification's own payload.
                val pendingIntent = TaskStackBuilder.create(context).run {
                    addParentStack(MainActivity::class.java)
                    addNextIntent(intent)
                    getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                builder.setContentIntent(pendingIntent)
                notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(builder))
            }
        }
    }

    /**
     * Posts the power saver notice directly, with its own ID, channel and tap target, instead of
     * going through showNotification.
     */
    fun showPowerSaverNotification(context: Context) {
        // If the battery saver settings activity is already in the task, CLEAR_TOP finishes the
        // activities above it instead of stacking a new copy.
        val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 200 keeps this pending intent apart from the ones made with request code 0.
        // FLAG_CANCEL_CURRENT drops any earlier matching pending intent and creates a new one.
        val notificationIntent = ComponentHooks.getActivityPendingIntent(
            context,
            200,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Uses the required-settings channel, which is the same channel getChannelId gives
        // PSM_ENABLED.
        val builder = createBuilder(context, NOTIFICATION_CHANNEL_ID_REQUIRED).apply {
            val notificationText =
                AppUtil.getStringResource(R.string.error_power_saver_mode_enabled, this@GuardianNotifier.context)
            setContentTitle(notificationText)
            setTicker(notificationText)
            setContentText(
                AppUtil.getStringResource(R.string.error_power_saver_mode_enabled_content, this@GuardianNotifier.context)
            )
            // With setOnlyAlertOnce, reposting while the notice is still shown updates it silently
            // instead of alerting again.
            setOnlyAlertOnce(true)
            setAutoCancel(true)
            setContentIntent(notificationIntent)
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setColor(this@GuardianNotifier.context.resources.getColor(
                R.color.chathams_blue,
                null
            ))
        }

        // NOTIFICATION_ID_PSM is also what getNotificationId returns for PSM_ENABLED. This notice
        // and a showNotification of that type therefore replace each other, and
        // cancelLegacyNotifications removes either one.
        notificationManager.notify(NOTIFICATION_ID_PSM, ComponentHooks.buildCompatNotification(builder))
    }

    /**
     * An exhaustive when over the enum with no else, so a new NotificationType does not compile
     * until it gets an ID here. Fixed IDs fall in 98..113 and 1001..1006, below the random floor
     * of 2000, so a random ID never replaces a fixed-ID notification. For example,
     * LOCATION_DISABLED always gives 99, so each new location-disabled notice overwrites the last
     * one.
     */
    fun getNotificationId(notificationType: NotificationType) = when (notificationType) {
        NotificationType.APP_UPDATE_REQUIRED -> NOTIFICATION_ID_APP_UPDATE
        NotificationType.BACKGROUND_RESTRICTION -> NOTIFICATION_ID_BACKGROUND_RESTRICTION
        NotificationType.DEVICE_OFFBOARDED -> NOTIFICATION_ID_DEVICE_OFFBOARDED
        NotificationType.FAMILY -> randomNotificationId()
        NotificationType.GOOGLE_PLAY_SETTINGS -> NOTIFICATION_ID_GOOGLE_PLAY
        NotificationType.LOCATION_DISABLED -> NOTIFICATION_ID_LOCATION
        NotificationType.LOCATION_UPDATE -> randomNotificationId()
        NotificationType.MCR_FAILED -> NOTIFICATION_ID_MCR
        NotificationType.PERMISSION_APP_ICON_BADGE -> randomNotificationId()
        NotificationType.PLAN_EXPIRED -> NOTIFICATION_ID_PLAN_EXPIRED
        NotificationType.PLAN_INELIGIBLE -> NOTIFICATION_ID_PLAN_INELIGIBLE
        NotificationType.PSM_ENABLED -> NOTIFICATION_ID_PSM
        NotificationType.REQUIRED -> randomNotificationId()
        NotificationType.ROADSIDE_RESCUE_STATUS_CHANGE -> NOTIFICATION_ID_ROADSIDE
        NotificationType.SOS_TTY_RTT_ALERTED -> NOTIFICATION_ID_SOS_TTY_RTT_ALERTED
        NotificationType.TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED -> NOTIFICATION_ID_TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED
        NotificationType.WIFI_SCANNING -> NOTIFICATION_ID_WIFI_SCANNING
        // This is the same ID showDriveNotification posts under, so this type and the drive
        // notification share one slot.
        NotificationType.GALLEVO_FOREGROUND -> GALLEVO_FOREGROUND_NOTIFICATION_ID
        NotificationType.FULL_SCREEN_MCR -> NOTIFICATION_ID_FULL_SCREEN_MCR
        NotificationType.CRM_NOTIFICATION -> randomNotificationId()
        NotificationType.EMERGENCY_CHAT -> NOTIFICATION_ID_EMER_CHAT
    }

    /**
     * Also exhaustive with no else, so every type must be given a channel here. Several types
     * share one channel and so share whatever settings buildChannel gave it. A user who turns off
     * one channel silences every type mapped to it.
     */
    fun getChannelId(notificationType: NotificationType) = when (notificationType) {
        NotificationType.APP_UPDATE_REQUIRED,
        NotificationType.DEVICE_OFFBOARDED,
        NotificationType.FAMILY,
        NotificationType.PLAN_EXPIRED,
        NotificationType.PLAN_INELIGIBLE,
        NotificationType.REQUIRED,
        NotificationType.TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED -> NOTIFICATION_CHANNEL_ID_ACCOUNTS

        NotificationType.BACKGROUND_RESTRICTION,
        NotificationType.GOOGLE_PLAY_SETTINGS,
        NotificationType.LOCATION_DISABLED,
        NotificationType.PERMISSION_APP_ICON_BADGE,
        NotificationType.PSM_ENABLED,
        NotificationType.WIFI_SCANNING -> NOTIFICATION_CHANNEL_ID_REQUIRED

        // LOCATION_UPDATE is the only type on the location channel.
        NotificationType.LOCATION_UPDATE -> NOTIFICATION_CHANNEL_ID_LOCATION
        // These three types share the emergency channel with the notices from
        // showErrorNotification.
        NotificationType.MCR_FAILED,
        NotificationType.SOS_TTY_RTT_ALERTED,
        NotificationType.FULL_SCREEN_MCR -> NOTIFICATION_CHANNEL_ID_EMERGENCY

        NotificationType.ROADSIDE_RESCUE_STATUS_CHANGE -> NOTIFICATION_CHANNEL_ID_ROADSIDE_STATUS
        NotificationType.GALLEVO_FOREGROUND -> NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND
        NotificationType.CRM_NOTIFICATION -> NOTIFICATION_CHANNEL_ID_CRM_NOTIFICATION
        NotificationType.EMERGENCY_CHAT -> NOTIFICATION_CHANNEL_ID_EMER_CHAT
    }

    /**
     * Generates a random number between [MIN_RANDOM_NOTIFICATION_ID] and [Int.MAX_VALUE], both inclusive.
     */
    fun randomNotificationId() = IntRange(MIN_RANDOM_NOTIFICATION_ID, Int.MAX_VALUE).random(Random)

    /**
     * Builds and shows a notification informing the user that they need to update Guardian.
     */
    override fun showAppUpdateNotification(
        tickerResId: Int,
        messageResId: Int?,
    ) {
        // Goes through getNotificationId and getChannelId rather than constants, so it uses ID 107
        // and the accounts channel, the same values showNotification would use for this type.
        val notificationType = NotificationType.APP_UPDATE_REQUIRED
        val notificationId = getNotificationId(notificationType)
        val channelId = getChannelId(notificationType)
        val builder = createBuilder(context, channelId).apply {
            // The tickerResId string fills both the expanded body and the collapsed text, while
            // messageResId supplies the title.
            setStyle(NotificationCompat.BigTextStyle().bigText(AppUtil.getStringResource(tickerResId, context)))
            setContentTitle(AppUtil.getStringResource(messageResId!!.toInt(), context))
            setContentText(AppUtil.getStringResource(tickerResId, context))
            // VISIBILITY_PUBLIC shows the full content on the lock screen.
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setColor(context.resources.getColor(R.color.chathams_blue, null))
            setAutoCancel(true)

            // An ACTION_VIEW of the store listing, pinned to the Google Play Store app by its
            // package name so that no browser or chooser handles it.
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.onstar.guardian")
                `package` = "com.android.vending"
            }

            // Only FLAG_IMMUTABLE is passed, with request code 0 as in the settings branch of
            // showNotification. The two intents differ in action and data, so they do not match
            // each other.
            setContentIntent(ComponentHooks.getActivityPendingIntent(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            ))
        }

        // The ID is fixed, so a new update notice replaces the previous one.
        notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(builder))
    }

    /**
     * Cancels the notifications about required settings and permissions.
     */
    override fun cancelLegacyNotifications() {
        // Cancelling an ID with nothing shown has no effect, so this can run at any time. Plan,
        // account, emergency and roadside notices are left in place.
        notificationManager.apply {
            cancel(NOTIFICATION_ID_LOCATION)
            cancel(NOTIFICATION_ID_PSM)
            cancel(NOTIFICATION_ID_BACKGROUND_RESTRICTION)
            cancel(NOTIFICATION_ID_WIFI_SCANNING)
            cancel(NOTIFICATION_ID_GOOGLE_PLAY)
        }
    }

    /**
     * Create a notification needed for starting app version check.
     */
    override fun createForegroundNotification(context: Context): Notification {
        // Built on the accounts channel and returned rather than posted; the caller decides how it
        // is shown.
        val builder = createBuilder(
            context = context,
            channelId = NOTIFICATION_CHANNEL_ID_ACCOUNTS
        ).apply {
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setColor(this@GuardianNotifier.context.resources.getColor(
                R.color.chathams_blue,
                null
            ))
            setContentTitle(AppUtil.getStringResource(R.string.onstar, context))
            // CATEGORY_SERVICE marks it as a running background task, which the system uses when
            // ranking and filtering notifications.
            setCategory(Notification.CATEGORY_SERVICE)
            setContentText(AppUtil.getStringResource(R.string.notification_update_checking, context))
            setContentIntent(ErrorLogger.createContentIntent(context))
        }
        return ComponentHooks.buildCompatNotification(builder)
    }

    /**
     * Shows error notification.
     */
    override fun showErrorNotification(stringResId: Int, context: Context) {
        // Uses the emergency channel, so these errors share that channel's settings with the MCR
        // and SOS notices.
        val builder = createBuilder(
            context = context,
            channelId = NOTIFICATION_CHANNEL_ID_EMERGENCY
        ).apply {
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setColor(this@GuardianNotifier.context.resources.getColor(
                R.color.chathams_blue,
                null
            ))
            setContentTitle(AppUtil.getStringResource(R.string.onstar, context))
            setCategory(Notification.CATEGORY_SERVICE)
            setPriority(4)
            setContentText(AppUtil.getStringResource(stringResId, context))
            setStyle(NotificationCompat.BigTextStyle().bigText(""))
            setContentIntent(ErrorLogger.createContentIntent(context))
        }

        // Posted under the fixed ID 1001, so a new error replaces the last one rather than
        // stacking.
        notificationManager.notify(NOTIFICATION_ID_APP_UPDATE_CHECK, ComponentHooks.buildCompatNotification(builder))
    }

    /**
     * Returns, without posting, a notification for the foreground channel. The SDK version decides
     * which builder makes it.
     */
    override fun buildForegroundNotification(
        context: Context,
        notificationTitle: String,
        notificationText: String,
    ): Notification {
        // The pending intent is made once and shared by both branches below.
        val pendingIntent = ErrorLogger.createContentIntent(context)
        // Runs before either branch, so the channel check happens whichever builder is used.
        ensureChannel(channelId = NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND)

        // On Android 12 and later, the notification comes from NotificationChannelHelper's
        // foreground service builder. Earlier versions build it on the same channel through NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val notification = (
                NotificationChannelHelper.foregroundServiceBuilder(context)
                    .setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setColor(this@GuardianNotifier.context.resources.getColor(R.color.chathams_blue, null))
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentIntent(pendingIntent)
            )

            return ComponentHooks.buildNotification(notification)
        } else {
            // Below Android 12, the builder names the foreground channel directly, and
            // ensureChannel has just checked that channel on Android 8 and later.
            val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND).apply {
                setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
                setContentTitle(notificationTitle)
                setContentText(notificationText)
                setCategory(Notification.CATEGORY_SERVICE)
                setColor(this@GuardianNotifier.context.resources.getColor(R.color.chathams_blue, null))
                setContentIntent(pendingIntent)
            }
            return ComponentHooks.buildCompatNotification(builder)
        }
    }

    /**
     * Returns a configured channel that is not yet registered, for one of the nine current IDs. It
     * returns null for any other ID, or when AppUtil reports no channel support. The when result
     * is returned from inside the if, so only the unsupported case reaches the final return.
     */
    fun buildChannel(channelId: String): NotificationChannel? {
        if (AppUtil.supportsNotificationChannels()) {
            return when (channelId) {
                NOTIFICATION_CHANNEL_ID_ACCOUNTS -> {
                    NotificationChannelHelper.ensureSupported()
                    // The accounts and required-settings channels are the two built with
                    // createStandardChannel. Emergency, emergency-calls and roadside use
                    // createUrgentChannel, location and foreground use createBackgroundChannel,
                    // and CRM and chat each have their own constructor that takes only the ID.
                    val channel = NotificationChannelHelper.createStandardChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_account_group_title, context)
                    ).apply {
                        // The title and description come from string resources and are what the
                        // user sees for this channel in the system notification settings.
                        description = AppUtil.getStringResource(R.string.notification_channel_account_group_description, context)
                        NotificationChannelHelper.enableBadge(this)
                        NotificationChannelHelper.disableLights(this)
                        NotificationChannelHelper.configureAccountChannel(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_EMERGENCY -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createUrgentChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_emergency_response_title, context)
                    ).apply {
                        NotificationChannelHelper.enableBadge(this)
                        description = AppUtil.getStringResource(R.string.notification_channel_emergency_response_description, context)
                        NotificationChannelHelper.disableLights(this)
                        NotificationChannelHelper.setPublicVisibility(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_EMERGENCY_CALLS -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createUrgentChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_emergency_calls_title, context)
                    ).apply {
                        description = AppUtil.getStringResource(R.string.notification_channel_emergency_calls_description, context)
                        NotificationChannelHelper.configureUrgentAlert(this)
                        NotificationChannelHelper.configureUrgentDisplay(this)
                        NotificationChannelHelper.setPublicVisibility(this)
                        NotificationChannelHelper.disableLights(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_LOCATION -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createBackgroundChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_location_update_title, context)
                    ).apply {
                        description = AppUtil.getStringResource(R.string.notification_channel_location_update_description, context)
                        NotificationChannelHelper.disableLights(this)
                        NotificationChannelHelper.enableVibration(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_REQUIRED -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createStandardChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_required_settings_title, context)
                    ).apply {
                        description = AppUtil.getStringResource(R.string.notification_channel_required_settings_description, context)
                        NotificationChannelHelper.disableSound(this)
                        NotificationChannelHelper.enableBadge(this)
                        NotificationChannelHelper.setPublicVisibility(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_ROADSIDE_STATUS -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createUrgentChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_roadsideStatus_title, context)
                    ).apply {
                        description = AppUtil.getStringResource(R.string.notification_channel_roadsideStatus_description, context)
                        NotificationChannelHelper.disableSound(this)
                        NotificationChannelHelper.enableBadge(this)
                        NotificationChannelHelper.setPublicVisibility(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createBackgroundChannel(channelId,
                        AppUtil.getStringResource(R.string.notification_channel_drive_title, context)
                    ).apply {
                        description = AppUtil.getStringResource(R.string.notification_channel_drive_description, context)
                        NotificationChannelHelper.disableLights(this)
                        NotificationChannelHelper.enableVibration(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_CRM_NOTIFICATION -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createCrmChannel(channelId).apply {
                        NotificationChannelHelper.configureCrmChannel(this)
                        NotificationChannelHelper.disableSound(this)
                        NotificationChannelHelper.enableBadge(this)
                        NotificationChannelHelper.setPublicVisibility(this)
                    }
                    channel
                }
                NOTIFICATION_CHANNEL_ID_EMER_CHAT -> {
                    NotificationChannelHelper.ensureSupported()
                    val channel = NotificationChannelHelper.createChatChannel(channelId).apply {
                        NotificationChannelHelper.configureChatChannel(this)
                        NotificationChannelHelper.disableSound(this)
                        NotificationChannelHelper.configureUrgentAlert(this)
                        NotificationChannelHelper.configureUrgentDisplay(this)
                        NotificationChannelHelper.setPublicVisibility(this)
                    }

                    channel

                }

                else -> null
            }

        }
        return null
    }

    /**
     * A getter, not a stored field: each access asks the context for the notification service
     * again.
     */
    val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Removes every notification the app shows. */
    fun clearAll() = notificationManager.cancelAll()

    /**
     * Registers all nine current channels, then deletes any obsolete channel still on the device.
     * Creating a channel that already exists keeps the user's settings for it and only refreshes
     * its name and description. That is why ensureChannel can safely call this to repair a single
     * missing channel.
     */
    fun createAllChannels() {
        if (AppUtil.supportsNotificationChannels()) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The !! holds because every ID in this list has its own branch in buildChannel, so
            // none of them reaches the else that returns null.
            val channels = listOf(
                buildChannel(NOTIFICATION_CHANNEL_ID_EMERGENCY)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_EMERGENCY_CALLS)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_LOCATION)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_ACCOUNTS)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_REQUIRED)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_ROADSIDE_STATUS)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_CRM_NOTIFICATION)!!,
                buildChannel(NOTIFICATION_CHANNEL_ID_EMER_CHAT)!!
            )
            channels.forEach { channel -> manager.createNotificationChannel(channel) }

            // Runs after creation and deletes only IDs listed in channelIds. None of those strings
            // equals a current channel ID, so the channels just created survive; for example, the
            // old guardian-notification-channel-id-required goes while
            // guardian-required-permission-channel-id stays.
            manager.notificationChannels.forEach { channel ->
                if (channelIds.contains(channel.id)) { manager.deleteNotificationChannel(channel.id) }
            }
        }
    }

    /**
     * Checks the channel before returning the builder, because on Android 8 and later a
     * notification posted to a channel that does not exist is not shown.
     */
    fun createBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        ensureChannel(channelId)
        return NotificationCompat.Builder(context, channelId)
    }

    fun ensureChannel(channelId: String) {
        // When channels are supported and this channel is not found, the whole set is rebuilt, not
        // just this one; otherwise nothing happens.
        if (AppUtil.supportsNotificationChannels() && !ErrorLogger.isChannelCreated(context, channelId)) {
            createAllChannels()
        }
    }

    /**
     * Show the MCR failed notification.
     */
    fun showMcrFailedNotification(errorCode: Int?) {
        val notificationType = NotificationType.MCR_FAILED
        val notificationId = getNotificationId(notificationType)
        val channelId = getChannelId(notificationType)
        val builder = createBuilder(context, channelId)
        // When the code equals LIEW_CALL_FAILURE's status, the expanded text is the error_60007
        // string followed by the code in parentheses, so code N reads as "message (N)". Any other
        // value gets the generic call-failed text.
        val bigText = if (errorCode == GuardianErrorType.LIEW_CALL_FAILURE.status) {
            "${AppUtil.getStringResource(R.string.error_60007, context)} ($errorCode)"
        } else {
            AppUtil.getStringResource(R.string.error_mcr_call_failed, context)
        }

        builder.run {
            setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            // The collapsed text is always the generic message, and only the expanded view carries
            // the specific one. No title is set.
            setContentText(AppUtil.getStringResource(R.string.error_mcr_call_failed, context))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setColor(context.resources.getColor(R.color.chathams_blue, null))
            setAutoCancel(true)

            val activityIntent = Intent(context, MainActivity::class.java)
            // Uses the fixed REQUEST_CODE with FLAG_UPDATE_CURRENT. The activity intent has no
            // extras, so every MCR failure opens MainActivity the same way.
            val pendingIntent = TaskStackBuilder.create(context).run {
                addParentStack(MainActivity::class.java)
                addNextIntent(activityIntent)
                getPendingIntent(
                    REQUEST_CODE,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            setContentIntent(pendingIntent)
        }

        // With the fixed ID 1002, a new failure replaces the previous failure notice.
        notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(builder))
    }

    /**
     * Show notification with detailed roadside status information.
     * @param sdkParams: Bundle passed as arguments of the navigation deep link.
     * @param contentBody: String, Content body for notification.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun showRoadsideNotification(sdkParams: Bundle?, contentBody: String) {
        val notificationType = NotificationType.ROADSIDE_RESCUE_STATUS_CHANGE
        // Deep link into the navigation graph: the roadside flow, with the session's arguments.
        // NavDeepLinkBuilder derives the request code from the destination and arguments, so
        // pending intents for different deep links stay apart.
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_guardian_app)
            .setDestination(R.id.nav_roadside)
            .setArguments(sdkParams)
            .createPendingIntent()

        // The fixed roadside ID 113 means every status change rewrites the single roadside
        // notification.
        val notificationId = getNotificationId(notificationType)
        // apply returns the builder, so the value named notification in also is the builder
        // itself, which is built and posted there.
        createBuilder(context, getChannelId(notificationType)).apply {
            setStyle(NotificationCompat.BigTextStyle().bigText(contentBody))
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setPriority(0)
            setAutoCancel(true)
            setContentText(contentBody)
            setColor(context.resources.getColor(R.color.chathams_blue, null))
            // Unlike the other methods, the title is read with context.getString on the notifier's
            // context.
            setContentTitle(context.getString(R.string.roadside_tracking_notification_title))

            setContentIntent(pendingIntent)
        }.also { notification ->
            notificationManager.notify(notificationId, ComponentHooks.buildCompatNotification(notification))
        }
    }

    /**
     * The drive SDK is set up: the notifications of its earlier settings problems (background
     * restriction, Play location settings) no longer hold and are removed.
     */
    fun updateArrivalNotification() {
        // Both IDs are fixed, so these calls remove the notices no matter which method posted
        // them; IDs with nothing shown are ignored.
        notificationManager.cancel(NOTIFICATION_ID_BACKGROUND_RESTRICTION)
        notificationManager.cancel(NOTIFICATION_ID_GOOGLE_PLAY)
    }

    /**
     * Rebuilds the whole drive notification with new text on each call.
     */
    fun showDriveNotification(context: Context, updatedText: String) {
        // The builder is made directly, without the ensureChannel step that createBuilder runs.
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND)
        builder.run {
            setStyle(NotificationCompat.BigTextStyle().bigText(updatedText))
            setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            setColor(context.resources.getColor(R.color.chathams_blue, null))
            setContentTitle(
                AppUtil.getStringResource(
                    R.string.onstar,
                    context
                )
            )
            setCategory(Notification.CATEGORY_SERVICE)
            setContentText(updatedText)
            val intent =
                Intent(context.applicationContext, MainActivity::class.java)
            // SINGLE_TOP reuses MainActivity when it is already on top instead of starting another
            // copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            setContentIntent(ComponentHooks.getActivityPendingIntent(
                context.applicationContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            ))
            // Ongoing means the user cannot swipe it away. Auto-cancel is never set here, so a tap
            // also leaves it in place.
            setOngoing(true)
        }
        val notification = ComponentHooks.buildCompatNotification(builder)
        // This uses the ID that getNotificationId gives GALLEVO_FOREGROUND, so new text updates
        // the same notification in place.
        notificationManager.notify(GALLEVO_FOREGROUND_NOTIFICATION_ID, notification)
    }

    /**
     * Every message goes to logdIfDebug under the GuardianNotifier tag before the check for
     * showing it on screen.
     */
    override fun showDebugMessageToUser(message: String) {
        logdIfDebug(TAG_DEBUG_MESSAGE, message)
        // Only a debuggable build shows it on screen.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            // Toast.makeText needs a thread with a Looper, so this must be called from one, such
            // as the main thread.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The same logging as showDebugMessageToUser, without the toast.
     */
    override fun showDebugMessage(message: String) {
        logdIfDebug(TAG_DEBUG_MESSAGE, message)
    }

    companion object {
        private const val TAG_DEBUG_MESSAGE = "GuardianNotifier"
        /**
         * The extras key under which showNotification passes the deep-link plan type to
         * MainActivity.
         */
        private const val GUARDIAN_NAVIGATE = "guardian-navigate"
        /**
         * The MCR-failed pending intent uses this code; showNotification uses the notification ID,
         * and the roadside one computes its own.
         */
        private const val REQUEST_CODE = 0
        /**
         * The floor for random IDs. It sits above the largest fixed ID, 1006, so random and fixed
         * IDs never overlap.
         */
        private const val MIN_RANDOM_NOTIFICATION_ID = 2000

        /**
         * Current channel IDs, each with a buildChannel branch. Renaming one creates a new channel
         * on the device and leaves the old channel, with its user settings, in place unless its ID
         * is added to channelIds.
         */
        private const val NOTIFICATION_CHANNEL_ID_ACCOUNTS = "guardian-account-and-group-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_REQUIRED = "guardian-required-permission-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_LOCATION = "guardian-location-updates-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_EMERGENCY = "guardian-emergency-response-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_EMERGENCY_CALLS = "guardian-emergency-calls-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_ROADSIDE_STATUS = "guardian-roadside-status-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_GALLEVO_FOREGROUND =
            "guardian-notification-channel-id-gallevo-foreground"
        private const val NOTIFICATION_CHANNEL_ID_CRM_NOTIFICATION = "guardian-crm-notification-channel-id"
        private const val NOTIFICATION_CHANNEL_ID_EMER_CHAT = "guardian-emer-chat-notification-channel-id"

        /**
         * Fixed notification IDs, each the single slot for its type. They must stay distinct,
         * because a shared value lets one type replace another's notification.
         */
        private const val GALLEVO_FOREGROUND_NOTIFICATION_ID = 98
        private const val NOTIFICATION_ID_LOCATION = 99
        private const val NOTIFICATION_ID_PSM = 101
        private const val NOTIFICATION_ID_BACKGROUND_RESTRICTION = 102
        private const val NOTIFICATION_ID_WIFI_SCANNING = 104
        private const val NOTIFICATION_ID_GOOGLE_PLAY = 105
        private const val NOTIFICATION_ID_APP_UPDATE = 107
        private const val NOTIFICATION_ID_TERMS_AND_OR_PRIVACY_UPDATE_REQUIRED = 108
        private const val NOTIFICATION_ID_DEVICE_OFFBOARDED = 109
        private const val NOTIFICATION_ID_PLAN_EXPIRED = 110
        private const val NOTIFICATION_ID_SOS_TTY_RTT_ALERTED = 111
        private const val NOTIFICATION_ID_PLAN_INELIGIBLE = 112
        private const val NOTIFICATION_ID_ROADSIDE = 113
        /**
         * The slot that showErrorNotification posts under.
         */
        private const val NOTIFICATION_ID_APP_UPDATE_CHECK = 1001
        private const val NOTIFICATION_ID_MCR = 1002
        private const val NOTIFICATION_ID_FULL_SCREEN_MCR = 1005
        private const val NOTIFICATION_ID_EMER_CHAT = 1006

        /**
         * Obsolete channel IDs, deleted whenever the channels are created.
         */
        @JvmField
        val channelIds = arrayOf(
            "guardian-notification-channel-id-required",
            "guardian-notification-channel-id-family",
            "guardian-notification-channel-id-location",
            "guardian-notification-channel-id-gallevo-settings",
            "guardian-notification-channel-id-collision",
            "guardian-bluetooth-service-channel-id",
            "guardian-adapter-activation-service-channel-id",
            "102",
            "103"
        )
    }
}
