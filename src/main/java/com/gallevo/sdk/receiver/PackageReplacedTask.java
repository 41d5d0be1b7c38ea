/*
 * Re-checks SDK setup after an app update and finishes the broadcast's pending result. If an SDK
 * instance exists, it tears the SDK down when the broadcast receiver class or the notification
 * provider class cannot be instantiated. When the config schema is below version three, it starts
 * the trip service and launches a config callback; otherwise it restarts the service.
 */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.gallevo.sdk.core.ScheduledTask;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.database.SdkPreferences;

final class PackageReplacedTask implements ScheduledTask {

  final GallevoPackageReplacedReceiver receiver;
  final Context context;
  final BroadcastReceiver.PendingResult pendingResult;

  public PackageReplacedTask(
      GallevoPackageReplacedReceiver receiver,
      Context context,
      BroadcastReceiver.PendingResult pendingResult) {
    this.receiver = receiver;
    this.context = context;
    this.pendingResult = pendingResult;
  }

  @Override
  public void run() {
    Context applicationContext = context.getApplicationContext();
    GallevoImpl gallevo = GallevoImpl.getOrCreateInstance(applicationContext);
    // A null instance skips every check.
    if (gallevo != null) {
      SdkPreferences sdkPrefs = gallevo.getDatabase();
      // The receiver check runs before the provider check, so a failure of both logs only the
      // first message before teardown.
      if (!sdkPrefs.canInstantiateBroadcastReceiver()) {
        SdkUtils.log("GallevoPackageReplacedReceiver",
            "checkSdkConfigSchemaVersionAndSetupConnections", 6, null,
            "Unable to instantiate GallevoBroadcastReceiver class. Tearing down the sdk.");
        gallevo.teardown(context);
      } else if (!sdkPrefs.canInstantiateNotificationProvider(context)) {
        SdkUtils.log("GallevoPackageReplacedReceiver",
            "checkSdkConfigSchemaVersionAndSetupConnections", 6, null,
            "Unable to instantiate GallevoNotificationProvider class. Tearing down the sdk.");
        gallevo.teardown(context);
      } else if (!SdkUtils.isVersionThreeOrHigher(sdkPrefs.getSdkConfig())) {
        SdkUtils.logAndStoreDebug("GallevoPackageReplacedReceiver",
            "checkSdkConfigSchemaVersionAndSetupConnections",
            "SdkConfig schema version invalid, starting trip service");
        // The argument 4 is the same one NoPowerLocationUpdateReceiver passes. On failure, no
        // config callback is launched.
        if (!gallevo.startTripService(context, 4)) {
          SdkUtils.logAndStoreDebug("GallevoPackageReplacedReceiver",
              "checkSdkConfigSchemaVersionAndSetupConnections",
              "Failed to start the trip service on invalid config schema version");
        } else {
          gallevo.getExecutorHolder()
              .launchBlock(new SdkConfigCallback(applicationContext, context));
        }
      } else {
        gallevo.restartService();
      }
    }
  }

  @Override
  final public void execute() {
    // Ends the goAsync broadcast started by GallevoPackageReplacedReceiver; without this call the
    // broadcast stays pending.
    pendingResult.finish();
  }
}
