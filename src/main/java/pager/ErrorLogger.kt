package pager

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.gm.guardian.ui.MainActivity
import com.onstar.guardian.R

/**
 * Notification helpers of the app's services (the part of this helper object the notifications
 * use): the content intent that opens the app, and whether a channel exists.
 */
object ErrorLogger {
    /** Logs an SDK error under [tag] and reports it as a non-fatal. */
    @JvmStatic
    fun reportError(message: String, tag: String, throwable: Throwable?) {
        app.brilaro.Logger2.logErrorWithThrowable(tag, message, throwable)
        app.report2.CacheWriter.reportNonFatal(0, message, throwable)
    }

    /** Opens the app (its launcher activity) from a service's notification. */
    @JvmStatic
    fun createContentIntent(context: Context): PendingIntent =
        PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )

    @JvmStatic
    fun isChannelCreated(context: Context, channelId: String): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel(channelId) != null

    /**
     * The drive SDK's foreground notification while it watches for or records a drive: the
     * service's name and the driving text on the drive channel; a tap opens the app.
     */
    fun buildNotification(context: Context): Notification =
        NotificationCompat.Builder(context, "guardian-notification-channel-id-gallevo-foreground")
            .setSmallIcon(R.drawable.ic_status_icon_onstar_blue)
            .setContentTitle(context.getString(R.string.onstar))
            .setContentText(context.getString(R.string.gallevo_notification_driving))
            .setCategory(Notification.CATEGORY_SERVICE)
            .setContentIntent(createContentIntent(context))
            .setOngoing(true)
            .build()

    /** Logs an SDK error under [tag] with its throwable. */
    @JvmStatic
    fun logError(message: String, tag: String, throwable: Throwable?) =
        app.brilaro.Logger2.logErrorWithThrowable(tag, message, throwable)

    /** The SDK's subscription the pause disposes (null when none). */
    @JvmField var disposable: Any? = null

    /** Logs an SDK error under [tag] with its throwable. */
    @JvmStatic
    fun log(message: String, tag: String, throwable: Throwable?) = logError(message, tag, throwable)
}
