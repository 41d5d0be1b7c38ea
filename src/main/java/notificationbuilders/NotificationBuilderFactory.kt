package notificationbuilders

import android.app.Notification
import android.content.Context

/** Makes notification builders on the channel of the notifications about settings the app needs. */
object NotificationBuilderFactory {
    @JvmStatic
    fun create(context: Context): Notification.Builder =
        Notification.Builder(context, "guardian-required-permission-channel-id")
}
