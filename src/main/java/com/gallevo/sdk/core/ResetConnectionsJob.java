/*
 * Runs the periodic reset work for the SDK and returns a JobResult. It fails at once when no SDK
 * instance is available or the surrounding job was cancelled. Otherwise, in auto-on detection mode
 * only, it reconnects location sources for each configured mode, stops beacon scanning and resets
 * stale geofences. Then, in every mode, it cleans up, flushes recorded events and collects health
 * data before returning success.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.services.JobResult;

import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlinx.coroutines.Job;

public final class ResetConnectionsJob implements Callable {

  public final ResetConnectionsTask task;

  public final Job future;

  public ResetConnectionsJob(ResetConnectionsTask task, Job future) {
    this.task = task;
    this.future = future;
  }

  @Override
  public final Object call() {
    GallevoImpl gallevoImpl = GallevoImpl.getOrCreateInstance(task.context);
    JobResult fail;
    // Cancellation is checked only here; once the work starts it runs to the end even if the job
    // is cancelled meanwhile.
    if (gallevoImpl == null || future.isCancelled()) {
      fail = JobResult.FAILURE;
    } else {
      SdkUtils.logDebug("ResetConnectionsTask$1", "call", "Reset connections job in progress");
      SdkPreferences database = gallevoImpl.getDatabase();
      boolean autoOn =
          database.getDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON;
      if (autoOn) {
        Context context = task.context;
        Iterator detectionModes =
            SdkUtils.getDetectionModes(database.getSdkConfig()).iterator();
        while (detectionModes.hasNext()) {
          LocationMode mode = (LocationMode) detectionModes.next();
          // Each configured mode is handled on its own, so a config listing both modes gets both
          // kinds of reconnect; any other mode is ignored.
          switch (mode) {
            case FallbackNoPowerLocation:
              gallevoImpl.getSettings().reconnect(context);
              break;
            case Default: {
              long now = SystemClockHolder.now();
              SdkPreferences preferences = gallevoImpl.getDatabase();
              RecognizedActivity lastActivity = preferences.getLastActivity();
              long maxActivityAge = ResetConnectionsTask.shortIntervalMillis;
              // A missing last activity counts as stale, so an SDK that never received one always
              // reconnects; otherwise it reconnects only when the newest activity is older than
              // the short interval.
              if (lastActivity == null || now - lastActivity.timestamp > maxActivityAge) {
                SdkUtils.logDebug("ResetConnectionsTask", "maybeStopActivityUpdates",
                    "No recent recognizedActivity, reconnecting");
                gallevoImpl.getLocationManager().reset(context);
                gallevoImpl.getLocationManager().update(context);
              }
              // The HMS activity is checked separately with the same age limit, so either source,
              // both or neither may be reset.
              RecognizedActivity lastHmsActivity = preferences.getLastHmsActivity();
              if (lastHmsActivity == null || now - lastHmsActivity.timestamp > maxActivityAge) {
                SdkUtils.logDebug("ResetConnectionsTask", "maybeStopActivityUpdates",
                    "No recent HMS recognizedActivity, reconnecting");
                gallevoImpl.getGeofenceState().reset(context);
                gallevoImpl.getGeofenceState().update(context);
              }
              break;
            }
            default:
              // no-op
              break;
          }
        }

        SdkUtils2.stopBeaconScan(task.context);
        SdkUtils.logDebug("ResetConnectionsTask", "maybeSetupPendingIntents",
            "stopBeaconScan was called in ResetConnectionsTask.");

        if (gallevoImpl.isInitialized()) {
          long timeElapsed = SystemClockHolder.now();
          long lastAddTime = gallevoImpl.getDatabase().getLastGeofenceAdditionTimestamp();
          // A stored timestamp of -1 means no geofences were ever added, which forces a reset;
          // otherwise geofences are reset once the long interval has passed since the last
          // addition.
          boolean shouldReset = lastAddTime == -1
              || (timeElapsed - lastAddTime >= ResetConnectionsTask.longIntervalMillis);
          if (shouldReset) {
            SdkUtils.logDebug("ResetConnectionsTask", "maybeStopGeofenceManager", "Resetting geofences");
            gallevoImpl.getGeofenceManager().resetGeofences(task.context);
          }
        }
      }

      // These steps run in every detection mode, not only in auto-on.
      gallevoImpl.cleanUp();
      gallevoImpl.getEventRecorder().flush(true);
      SdkUtils2.maybeCollectSdkHealth(task.context, SdkEventType.PeriodicJob);

      fail = JobResult.SUCCESS;
    }

    return fail;
  }

}
