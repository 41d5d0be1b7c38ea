/*
 * Runs a received broadcast on an SDK thread when the device has AlvaRex. It makes sure the
 * network utilities and the SDK instance exist and refreshes Bluetooth connections. If
 * AlvaRexFixer reports the process start as handled, it resyncs the location permission state,
 * starts the service when no trip manager exists, and works out readiness and a business-hours
 * flag from the active trip. It then calls the receiver's handleIntentFlags.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.core.AndroidApiHelper;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.ScheduledTask;
import com.gallevo.sdk.core.SdkUtils2;
import com.gallevo.sdk.core.TripManager;
import com.gallevo.sdk.core.NetworkUtils;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.database.SdkPreferences;
import alvarex.AlvaRexFixer;

final class ReceiveTask implements ScheduledTask {

  final GallevoBaseReceiver receiver;
  final Context context;
  final Intent intent;

  public ReceiveTask(GallevoBaseReceiver receiver, Context context, Intent intent) {
    this.receiver = receiver;
    this.context = context;
    this.intent = intent;
  }

  @Override
  public void run() {
    //Initialize tripUtil
    if (NetworkUtils.sdkCallbackManager == null) {
      // Initialises the network utilities only while their callback manager is null, so later
      // broadcasts skip this step.
      NetworkUtils.getInstance().initialize(context);
    }
    GallevoImpl gallevo = GallevoImpl.getOrCreateInstance(context);
    if (gallevo != null) {
      gallevo.getBluetoothManager().refreshConnections(context, null);
    }

    // When this returns false nothing else runs, including the receiver's handleIntentFlags.
    if (AlvaRexFixer.handleAlvaRexOnProcessStart(context)) {
      final GallevoImpl gallevoImpl = GallevoImpl.getOrCreateInstance(context);
      if (gallevoImpl != null) {
        SdkPreferences permissionManager =
            gallevoImpl.getDatabase();
        // Update the stored location permission state when the permission is present again
        if (AndroidApiHelper.hasFineLocationPermission(context)
            && !permissionManager.hasLocationPermission()) {
          // When fine location permission is granted but stored as absent, the stored state is set
          // to true and the service restarted.
          GallevoImpl currentGallevo = GallevoImpl.getOrCreateInstance(context);
          if (currentGallevo != null) {
            currentGallevo.getDatabase().setLocationPermissionState(true);
            currentGallevo.restartService();
          }
        }
        if (gallevoImpl.getTripManager() == null) {
          gallevoImpl.startService();
        }
        SdkUtils2.logPowerSaverStatus(context);
      }

      // Call back to the GallevoBaseReceiver with business hours check.
      SdkPreferences sdkPrefs = SdkPreferences.getInstance(context);

      boolean isSdkReady = receiver.isSdkReady(context);
      boolean isSmartDrive =
          sdkPrefs.getDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_OFF &&
          AndroidApiHelper.hasFineLocationPermission(context) &&
          sdkPrefs.hasAlvaRex();
      if (isSmartDrive) {
        // in AUTO_OFF mode with a partial trip the sdk is treated as ready
        isSdkReady = isSdkReady || true;
      }

      // Stays false unless an instance exists whose trip manager has an active trip that was
      // auto-started; then the receiver is told to check business hours.
      boolean shouldCheckBusinessHours = false;
      GallevoImpl currentInstance = GallevoImpl.getInstance2();
      if (currentInstance != null) {
        if (currentInstance.getTripManager() != null) {
          TripManager currentTripManager = currentInstance.getTripManager();
          // Each read of the active trip is preceded by a main-thread assertion.
          SdkUtils2.assertMainThread();
          if (currentTripManager.getActiveTrip() != null) {
            TripManager activeTripManager = currentInstance.getTripManager();
            SdkUtils2.assertMainThread();
            if (activeTripManager.getActiveTrip().trip.isAutoStart()) {
              shouldCheckBusinessHours = true;
            }
          }
        }
      }
      // NoPowerLocationUpdateReceiver returns early when the readiness flag is true, while
      // SetupReceiver and WakeupReceiver ignore both flags.
      receiver.handleIntentFlags(context, intent, isSdkReady, shouldCheckBusinessHours);
    }
  }

  /**
   * Does nothing, since this task holds no pending result.
   */
  @Override
  public void execute() {

  }
}
