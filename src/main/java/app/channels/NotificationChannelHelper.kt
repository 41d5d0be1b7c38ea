package app.channels

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

/**
 * Builds and tunes the app's notification channels (API 26 and later), one step per call, so
 * each channel of GuardianNotifier states its own settings.
 */
object NotificationChannelHelper {
    private const val FOREGROUND_CHANNEL_ID = "guardian-notification-channel-id-gallevo-foreground"

    /** Channels exist from API 26 on; below that this throws. */
    fun ensureSupported() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need API 26" }
    }

    fun createStandardChannel(id: String, name: String) =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun createUrgentChannel(id: String, name: String) =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)

    fun createBackgroundChannel(id: String, name: String) =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)

    fun createCrmChannel(id: String) =
        NotificationChannel(id, "Alerts and offers", NotificationManager.IMPORTANCE_DEFAULT)

    fun createChatChannel(id: String) =
        NotificationChannel(id, "Emergency chat", NotificationManager.IMPORTANCE_HIGH)

    fun enableBadge(channel: NotificationChannel) = channel.setShowBadge(true)

    fun disableLights(channel: NotificationChannel) = channel.enableLights(false)

    fun enableVibration(channel: NotificationChannel) = channel.enableVibration(true)

    fun disableSound(channel: NotificationChannel) = channel.setSound(null, null)

    fun setPublicVisibility(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    /** Account and family changes stay private on the lock screen. */
    fun configureAccountChannel(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    /** Urgent alerts vibrate. */
    fun configureUrgentAlert(channel: NotificationChannel) = channel.enableVibration(true)

    /** Urgent alerts light up in red where the device has a light. */
    fun configureUrgentDisplay(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.lightColor = Color.RED
    }

    fun configureCrmChannel(channel: NotificationChannel) {
        channel.description = "Alerts and offers for your family"
    }

    fun configureChatChannel(channel: NotificationChannel) {
        channel.description = "Messages from an adviser"
    }

    /** The drive-detection foreground notification, shown at once (API 31 and later). */
    fun foregroundServiceBuilder(context: Context): Notification.Builder =
        Notification.Builder(context, FOREGROUND_CHANNEL_ID)
            .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
}
