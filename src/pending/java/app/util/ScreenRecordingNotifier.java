/*
 * Posts a notification for a screen-recording service in a given state. On Android O and later it
 * first makes sure the recording channel exists, then builds on channel "ibg-screen-recording";
 * earlier versions build without a channel. The ongoing flag is set to false and auto-cancel to
 * true, the library logo is the icon, and the title is a localized string derived from the state.
 * The built notification is then passed along with the service and the notification id.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.r1_2;

import com.instabug.library.R;

import java.util.Locale;

import app.autocapture.ComponentHooks;
import app.background.NotificationChannels;
import app.core2.NotificationBuilder;
import app.settings.StatsIntervalSetting;
import app.text.TextBindingAdapter;

public abstract class ScreenRecordingNotifier {
    public static void showRecordingNotification(Service service, int state, int notificationId) {
        NotificationBuilder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

            // With a null manager the channel check is skipped, but the builder still targets the
            // channel id.
            if (notificationManager != null) {
                NotificationChannel channel = NotificationChannels.getScreenRecordingChannel(notificationManager);
                //in case the channel does not exist or it has been deleted.
                if (channel == null) {
                    notificationManager.createNotificationChannel(NotificationChannels.createScreenRecordingChannel());
                }
            }
            notificationBuilder = new NotificationBuilder(service, "ibg-screen-recording");
        } else {
            notificationBuilder = new NotificationBuilder(service, null);
        }
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);

        notificationBuilder.notification.icon = R.drawable.ibg_core_ic_instabug_logo;
        Locale locale = TextBindingAdapter.getLocale(service.getApplicationContext());
        notificationBuilder.setContentTitle(StatsIntervalSetting.identification(state, service.getApplicationContext(), locale, null));
        r1_2.p(service, notificationId, ComponentHooks.buildCompatNotification(notificationBuilder));
    }
}
