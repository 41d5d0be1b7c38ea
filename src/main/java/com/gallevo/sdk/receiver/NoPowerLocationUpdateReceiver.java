/*
 * Watches passive location results and guesses that a drive has begun. Each fresh fix is run
 * through a GpsSpeedFilter, whose NoPowerSpeedListener passes speed-estimated points back to
 * detectTripStart. That method keeps a GpsHistory and, once the displacement and speed checks
 * pass, starts the trip service and sets the drive state to MAYBE_IN_DRIVE. The speed filter, the
 * history, the last fix time and the stored context are instance state shared across calls, so one
 * receiver instance must see the successive updates.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.DataPointCleanup;
import com.gallevo.sdk.core.DriveStartSource;
import com.gallevo.sdk.core.ActivityChange;
import com.gallevo.sdk.core.DriveState;
import com.gallevo.sdk.core.GeoUtils;
import com.gallevo.sdk.core.GpsHistory;
import com.gallevo.sdk.core.GpsSpeedFilter;
import com.gallevo.sdk.core.LocationMode;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.SystemClockHolder;
import com.gallevo.sdk.core.ZdThreads;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.database.SdkPreferences;

public class NoPowerLocationUpdateReceiver extends GallevoBaseReceiver {

  /**
   * Created lazily on the first accepted fix and reused afterwards, so its speed estimates span
   * fixes seen by this instance.
   */
  private GpsSpeedFilter locationTracker;
  /**
   * Seeded with the first point's timestamp in detectTripStart and never reset in this class.
   */
  private GpsHistory displacementTracker;
  /**
   * Time of the last accepted fix, on the clock that SystemClockHolder.now uses; fixes older than
   * this are dropped.
   */
  private long lastLocationTime = 0L;
  private Context appContext;

  @Override
  public final void handleIntent(Context context, Intent intent) {
    // Each early return skips processing: outside business hours, when updateGpsLocation reports
    // true, or when the SDK is already ready. Only otherwise is a DataPointCleanup with code 3
    // posted.
    if (SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
      return;
    }
    if (SdkUtils.updateGpsLocation(context)) {
      return;
    }
    if (isSdkReady(context)) {
      return;
    }
    ZdThreads.post(context, new DataPointCleanup(this, context, intent, 3));
  }

  @Override
  public final void handleIntentFlags(final Context context, Intent intent,
      boolean pauseIfResume, boolean shouldCheckBusinessHours) {
    // The business-hours check applies only when the caller asks for it; ReceiveTask asks when the
    // active trip was auto-started.
    if (shouldCheckBusinessHours && SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
      return;
    }

    if (SdkUtils.updateGpsLocation(context)) {
      return;
    }

    // When the caller flags the SDK as ready, the location is not processed here.
    if (pauseIfResume) {
      return;
    }

    processLocationUpdate(context, intent);
  }

  /** Runs the receiver's handling of the intent (posted on the SDK thread by onReceive). */
  public static void handleIntent(NoPowerLocationUpdateReceiver receiver, Context context, Intent intent) {
    receiver.handleIntent(context, intent);
  }

  public static void forwardLocationUpdate(NoPowerLocationUpdateReceiver receiver,
      Context context, Intent intent) {
    receiver.processLocationUpdate(context, intent);
  }

  private void processLocationUpdate(Context context, Intent intent) {
    appContext = context.getApplicationContext();
    SdkPreferences sdkPrefs = SdkPreferences.getInstance(context);
    // Updates are used only in AUTO_ON mode with the FallbackNoPowerLocation detection mode
    // configured; otherwise they are ignored.
    if (sdkPrefs.getDriveDetectionMode() != GallevoDriveDetectionMode.AUTO_ON ||
        !SdkUtils.containsDetectionMode(sdkPrefs.getSdkConfig(),
            LocationMode.FallbackNoPowerLocation)) {
      return;
    }

    Location location = null;
    if (LocationResult.hasResult(intent)) {
      location = LocationResult.extractResult(intent).getLastLocation();
    }

    if (location == null) {
      // no location is available
      return;
    }

    // Converts the fix's elapsed-realtime nanoseconds to milliseconds by dividing by 1,000,000,
    // then passes the result through SystemClockHolder.elapsed so it can be compared with now().
    final long locationTime =
        SystemClockHolder.elapsed(location.getElapsedRealtimeNanos() / (1000 * 1000));
    long currentTime = SystemClockHolder.now();
    // Rejects fixes that go backwards, lie in the future or are more than 2000 ms old. For
    // example, with now at 10,000, a fix at 7,500 is 2,500 ms old and is dropped, while a fix at
    // 8,500 passes.
    if (locationTime < lastLocationTime || locationTime > currentTime
        || (currentTime - locationTime) > 2000) {
      // don't care about the stale location
      return;
    }
    lastLocationTime = locationTime;

    if (locationTracker == null) {
      locationTracker = new GpsSpeedFilter(new NoPowerSpeedListener(this));
    }
    locationTracker.onLocation(GeoUtils.toGps(location), false);
  }

  public static void detectTripStart(NoPowerLocationUpdateReceiver receiver, GPS gps) {
    if (receiver.displacementTracker == null) {
      receiver.displacementTracker = new GpsHistory(gps.timestamp);
    }
    receiver.displacementTracker.addGpsPoint(gps);
    final double displacement = receiver.displacementTracker.getMaxDistance();
    // Speed checks start only once the history's maximum distance exceeds 500; below that, nothing
    // is logged.
    if (displacement > 500) {
      // Trip is started if there are at least 3 points with speed of at least 4m/s
      int driveSpeedRecordCount = 0;
      for (GPS recentGpsPoint : receiver.displacementTracker.getRecentGpsPoints()) {
        if (recentGpsPoint.estimatedSpeed >= 4) {
          driveSpeedRecordCount++;
        }
        // Fires on the third point at or above 4. For example, speeds 5, 3, 4, 6 give counts 1, 1,
        // 2, 3, so detection triggers at the fourth point.
        if (driveSpeedRecordCount > 2) {
          SdkUtils.logAndStoreDebug("NoPowerLocationUpdateReceiver", "doTripDetection",
              "Detected potential auto trip using NoPowerUpdate");

          // Uses the application context stored by processLocationUpdate, so a location update
          // must have been processed before detection runs.
          GallevoImpl gallevo = GallevoImpl.getOrCreateInstance(receiver.appContext);
          if (gallevo != null) {
            // Starting trip service
            if (!gallevo.startTripService(receiver.appContext, 4)) {
              SdkUtils.logAndStoreDebug("NoPowerLocationUpdateReceiver", "startTripManager",
                  "Failed to start the trip service. Not starting the trip manager.");
              return;
            }

            // changing driver state to maybe in drive
            gallevo
                .changeDriveState(DriveState.MAYBE_IN_DRIVE, null,
                    new ActivityChange(DriveStartSource.NoPowerLocationDisplacement));

            // Change the drive state again if the sdk is still not ready
            if(!receiver.isSdkReady(receiver.appContext)){
              // The state change is sent a second time when isSdkReady still reports false right
              // after the first change.
              gallevo
                  .changeDriveState(DriveState.MAYBE_IN_DRIVE, null,
                      new ActivityChange(DriveStartSource.NoPowerLocationDisplacement));
            }
          }

          // Returns on the first trigger whether or not an instance exists, so the fallback log
          // below is skipped.
          return;
        }
      }
      // Reached only when displacement passed but fewer than three points met the speed threshold;
      // the count reached is logged.
      SdkUtils.logAndStoreDebug("NoPowerLocationUpdateReceiver", "isMaybeTripStart",
          "Trip not started despite displacement as only %d speed points", driveSpeedRecordCount);
    }
  }
}
