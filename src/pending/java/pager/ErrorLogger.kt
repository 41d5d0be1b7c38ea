package pager

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.gm.guardian.ui.MainActivity

/**
 * Notification helpers of the app's services (the part of this helper object the notifications
 * use): the content intent that opens the app, and whether a channel exists.
 */
object ErrorLogger {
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
}
