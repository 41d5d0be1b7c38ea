package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.autocapture.ComponentHooks;
import com.gallevo.sdk.core.DataPointCleanup;
import com.gallevo.sdk.core.ScheduledTask;
import com.gallevo.sdk.core.SdkUtils2;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.SetupReceiverHandlerHolder;
import com.gallevo.sdk.core.ZdThreads;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.database.SdkPreferences;

/**
 * Base class for receivers in Gallevo SDK. Received broadcasts are processed
 * asynchronously and handed to the sub-classes.
 */
public abstract class GallevoBaseReceiver extends BroadcastReceiver {

  /**
   * The base receiver will call this method when a broadcast is received.
   *
   * @param context Android context in which the broadcast receiver is running.
   * @param intent  The received broadcast intent.
   */
  public abstract void handleIntent(Context context, Intent intent);

  /**
   * ReceiveTask calls this with whether the SDK is ready and whether an active auto-started trip
   * needs the business hours check.
   */
  public abstract void handleIntentFlags(Context context, Intent intent, boolean skipProcessing,
      boolean checkBusinessHours);

  /**
   * Called when the base receiver receives a broadcast.
   *
   * This function is final so that sub-classes implement the handleIntent function instead.
   */
  @Override
  final public void onReceive(Context context, final Intent intent) {
    ComponentHooks.traceReceiverIntent(this, intent);
    // Keep the broadcast alive until the task has finished
    final PendingResult pendingResult = goAsync();
    final Context appContext = context.getApplicationContext();
    // Posted with zero delay on the setup handler. execute() finishes the pending result.
    SdkUtils2.sendDelayedMessage(appContext, new ScheduledTask() {
      @Override
      public void run() {
        Context applicationContext = appContext.getApplicationContext();
        SdkPreferences sdkPrefs = SdkPreferences.getInstance(appContext);
        // Nothing is dispatched unless the stored config has schema version three or higher.
        if (SdkUtils.isVersionThreeOrHigher(sdkPrefs.getSdkConfig())) {
          // With a partial trip, ReceiveTask recovers it first and then calls handleIntentFlags.
          // Otherwise handleIntent is called directly on this thread.
          if (sdkPrefs.hasAlvaRex()) {
            ZdThreads.post(
                appContext,
                new ReceiveTask(
                    GallevoBaseReceiver.this,
                    applicationContext,
                    intent
                )
            );
          } else {
            ZdThreads.post(
                appContext,
                new DataPointCleanup(
                    GallevoBaseReceiver.this,
                    appContext,
                    applicationContext,
                    5
                )
            );
            handleIntent(applicationContext, intent);
          }
          // Collect sdk health for activity recognition and geofence broadcasts.
          if (HmsActivityReceiver.class == GallevoBaseReceiver.this.getClass() ||
              UserActivityReceiver.class == GallevoBaseReceiver.this.getClass()) {
            ZdThreads.post(
                appContext,
                new ServiceActionTask(
                    appContext,
                    ServiceActionTask.COLLECT_SDK_HEALTH_ON_ACTIVITY_RECOGNITION
                )
            );
          } else if (GeofenceReceiver.class == GallevoBaseReceiver.this.getClass()) {
            ZdThreads.post(
                appContext,
                new ServiceActionTask(
                    appContext,
                    ServiceActionTask.COLLECT_SDK_HEALTH_ON_GEOFENCE_EXIT
                )
            );
          }
        }
      }

      @Override
      public void execute() {
        pendingResult.finish();
      }
    }, 0, SetupReceiverHandlerHolder.setupHandler);
  }

  /**
   * On the sync thread, readiness means a trip manager exists. On other threads it reads the
   * static flag that is cleared when the trip service stops.
   */
  public final boolean isSdkReady(Context context) {
    if (Looper.myLooper() == ZdThreads.syncThread.getLooper()) {
      // sdk is up when the trip manager is available
      GallevoImpl gallevo = GallevoImpl.getOrCreateInstance(context);
      return gallevo != null && gallevo.getTripManager() != null;
    }

    // otherwise rely on whether the trip service was started
    return SdkUtils.tripServiceRunning;
  }
}
