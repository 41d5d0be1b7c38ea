/*
 * Static helpers for notification channels, account visibility, keyguard dismissal and starting a
 * foreground service. Each channel id is shared by its create and get helpers, so a get finds the
 * channel that a create built once that channel is registered. The create helpers only build the
 * object and do not register it.
 */
package app.background;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.gm.guardian.service.ActiveCallService;

public abstract class NotificationChannels {
     public static NotificationChannel createFallbackChannel(final String s) {
        // Importance 3 is the platform's default level; the caller supplies the user-visible name.
        return new NotificationChannel("fcm_fallback_notification_channel", s, 3);
    }

    public static void setCompanyPortalVisible(final AccountManager accountManager, final Account account) {
        // A visibility value of 1 makes the account visible to the named package.
        accountManager.setAccountVisibility(account, "com.microsoft.windowsintune.companyportal", 1);
    }

    public static NotificationChannel getScreenRecordingChannel(final NotificationManager notificationManager) {
        // Returns null if no channel with this id has been registered.
        return notificationManager.getNotificationChannel("ibg-screen-recording");
    }

    public static void setTestAppVisible(final AccountManager accountManager, final Account account) {
        accountManager.setAccountVisibility(account, "com.microsoft.identity.testuserapp", 1);
    }

    public static NotificationChannel createScreenRecordingChannel() {
        // Importance 2 is the low level, and unlike the other two create helpers, the user-visible
        // name is fixed here.
        return new NotificationChannel("ibg-screen-recording", "Screen Recording Service", 2);
    }

    public static NotificationChannel getAvailabilityChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(final String s) {
        // Importance 4 is the high level; the caller supplies the name.
        return new NotificationChannel("com.google.android.gms.availability", s, 4);
    }

    public static void setAuthenticatorVisible(final AccountManager accountManager, final Account account) {
        accountManager.setAccountVisibility(account, "com.azure.authenticator", 1);
    }

    public static void dismissKeyguard(final KeyguardManager keyguardManager, final Activity activity) {
        // The null callback means the caller gets no report of whether the dismissal succeeded.
        keyguardManager.requestDismissKeyguard(activity, null);
    }

    public static void startCallForegroundService(final ActiveCallService activeCallService, final Intent intent) {
        // Calls startForegroundService with the service as its own context; the started service
        // must still call startForeground in time.
        activeCallService.startForegroundService(intent);
    }

    public static NotificationChannel getFallbackChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }
}
