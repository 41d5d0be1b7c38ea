/*
 * Static wrappers over Android platform calls. Three factories build notification channels with
 * fixed ids from a caller-supplied display name, at minimum, default and high importance. Other
 * helpers set a channel's sound, start a foreground service, and turn on unbuffered-IO detection
 * in a StrictMode thread policy builder. None of them share state, so they can be called in any
 * order.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

public abstract class NotificationHelper {
  public static NotificationChannel createLocationUpdatesChannel(String name) {
    return new NotificationChannel(
        "guardian-location-updates-channel-id",
        name,
        NotificationManager.IMPORTANCE_MIN);
  }

  public static NotificationChannel createAccountAndGroupChannel(String name) {
    return new NotificationChannel(
        "guardian-account-and-group-channel-id",
        name,
        NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static NotificationChannel createEmergencyCallsChannel(String name) {
    return new NotificationChannel(
        "guardian-emergency-calls-channel-id",
        name,
        NotificationManager.IMPORTANCE_HIGH);
  }

  public static void setChannelSound(NotificationChannel channel, Uri sound) {
    // The sound is paired with null audio attributes, and it only takes effect if it is set before
    // the channel is registered with NotificationManager.
    channel.setSound(sound, null);
  }

  public static void startForegroundService(Context context, Intent intent) {
    context.startForegroundService(intent);
  }

  public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
    builder.detectUnbufferedIo();
  }

}
