// Stand-in for the autocapture analytics SDK's instrumentation hooks (not served here): each hook
// passes the call through to the Android API it wraps and records nothing.
package app.autocapture

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat

object ComponentHooks {
    @JvmStatic
    fun traceActivity(activity: Activity) {
    }

    @JvmStatic
    fun getActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags)

    @JvmStatic
    fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        getActivity(context, requestCode, intent, flags)

    @JvmStatic
    fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, flags)

    @JvmStatic
    fun build(builder: NotificationCompat.Builder): Notification = builder.build()

    @JvmStatic
    fun buildCompatNotification(builder: NotificationCompat.Builder): Notification = builder.build()
}
