package app.notifications

import android.app.Notification
import android.content.Context

/** The app's notifications that services and checks raise (see GuardianNotifier). */
interface Notifier : DebugMessageHandler {
    fun showAppUpdateNotification(tickerResId: Int, messageResId: Int?)

    fun cancelLegacyNotifications()

    fun createForegroundNotification(context: Context): Notification

    fun showErrorNotification(stringResId: Int, context: Context)

    fun buildForegroundNotification(
        context: Context,
        notificationTitle: String,
        notificationText: String,
    ): Notification
}
