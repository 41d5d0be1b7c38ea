/*
 * Runs one SDK service action, chosen by an integer code, on the thread it is posted to; the
 * payload's type depends on the code. Codes 0 to 3 expect a Context and set the setup alarm,
 * schedule the wakeup alarm, or collect SDK health for activity recognition or a geofence breach.
 * Any other code expects an SdkConfigCallback: it restarts the service and stops the trip service
 * when no trip manager remains.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.core.NetworkHelper;
import com.gallevo.sdk.core.SdkEventType;
import com.gallevo.sdk.core.SdkUtils2;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.NetworkUtils;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.services.TripService;

public final class ServiceActionTask implements Runnable {

  static final int SETUP_ALARM = 0;
  static final int WAKEUP_ALARM = 1;
  static final int COLLECT_SDK_HEALTH_ON_ACTIVITY_RECOGNITION = 2;
  static final int COLLECT_SDK_HEALTH_ON_GEOFENCE_EXIT = 3;

  public final int action;
  public final Object payload;

  public ServiceActionTask(Object payload, int action) {
    this.action = action;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (action) {
      case ServiceActionTask.SETUP_ALARM:
        // The payload is cast without a check, so a payload of the wrong type for the code throws
        // ClassCastException.
        Context appcontext = ((Context) payload).getApplicationContext();
        NetworkUtils.setSetupAlarm(appcontext);
        break;
      case ServiceActionTask.WAKEUP_ALARM:
        NetworkHelper.getInstance().scheduleWakeupAlarm((Context) payload);
        break;
      case ServiceActionTask.COLLECT_SDK_HEALTH_ON_ACTIVITY_RECOGNITION:
        SdkUtils2.maybeCollectSdkHealth(
            (Context) payload,
            SdkEventType.ActivityRecognition);
        break;
      case ServiceActionTask.COLLECT_SDK_HEALTH_ON_GEOFENCE_EXIT:
        SdkUtils2.maybeCollectSdkHealth(
            (Context) payload,
            SdkEventType.GeofenceBreach);
        break;
      default:
        // Reached by any code outside 0 to 3, such as the PackageReplacedTask config path.
        SdkConfigCallback config = (SdkConfigCallback) payload;
        GallevoImpl instance =
            GallevoImpl.getOrCreateInstance(config.appContext);
        instance.restartService();

        //If there is no active trip stop the service
        if (instance.getTripManager() == null) {
          Context deviceContext = config.deviceContext;
          SdkUtils2.assertServiceThread();
          // When the running flag is already false, the stop is only logged. Otherwise the service
          // is stopped, the wakeup alarm cancelled and the flag cleared, so a repeat call becomes
          // a no-op.
          if (!SdkUtils.tripServiceRunning) {
            SdkUtils.logAndStoreDebug("GallevoServiceManager", "stopTripService",
                "No trip service running. stopTripService() is a no-op.");
          } else {
            SdkUtils.logAndStoreDebug("GallevoServiceManager", "stopTripService",
                "Stopping the trip service.");
            deviceContext.stopService(new Intent(deviceContext, TripService.class));
            NetworkHelper.getInstance().cancelWakeupAlarm(deviceContext);
            SdkUtils.tripServiceRunning = false;
          }
        }
    }
  }
}
