package com.gallevo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.DriveInfoMap;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.core.PendingCallback;
import com.gallevo.sdk.core.TripEventType;
import drive.data.AccidentEvent;
import drive.data.DriveRecord;
import drive.data.DriveStartInfo;

/**
 * The base of the app's receiver of drive callbacks (set up with GallevoImpl.setup). The SDK's
 * TripBroadcaster sends each callback to it as an explicit broadcast; this class turns them into
 * the on* calls. Drive end and analyzed broadcasts carry only the trip start: their drive info is
 * taken from DriveInfoMap and, once delivered, dropped from it and from the callback queue.
 */
public abstract class GallevoBroadcastReceiver extends BroadcastReceiver {

  public abstract void onDriveStart(Context context, DriveStartInfo startInfo);

  public abstract void onDriveResume(Context context, DriveRecord resumeInfo);

  public abstract void onDriveEnd(Context context, EstimatedDriveInfo estimatedDriveInfo);

  public abstract void onDriveAnalyzed(Context context, AnalyzedDriveInfo analyzedDriveInfo);

  public abstract void onAccident(Context context, AccidentEvent accidentInfo);

  public abstract void onPotentialAccident(Context context, AccidentEvent accidentInfo);

  public abstract void onGallevoSettingsConfigChanged(Context context, boolean errorsFound,
      boolean warningsFound);

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action == null) {
      return;
    }
    switch (action) {
      case "com.gallevo.sdk.drive_start":
        onDriveStart(context, intent.getParcelableExtra("data"));
        break;
      case "com.gallevo.sdk.drive_resume":
        onDriveResume(context, intent.getParcelableExtra("data"));
        break;
      case "com.gallevo.sdk.drive_end": {
        DriveInfo info = takeDriveInfo(intent, TripEventType.TRIP_END);
        if (info instanceof EstimatedDriveInfo) {
          onDriveEnd(context, (EstimatedDriveInfo) info);
        }
        break;
      }
      case "com.gallevo.sdk.drive_analyzed": {
        DriveInfo info = takeDriveInfo(intent, TripEventType.TRIP_ANALYZED);
        if (info instanceof AnalyzedDriveInfo) {
          onDriveAnalyzed(context, (AnalyzedDriveInfo) info);
        }
        break;
      }
      case "com.gallevo.sdk.accident": {
        AccidentEvent accident = intent.getParcelableExtra("data");
        // Key 1 is the first, intermediate collision callback; later ones confirm the accident.
        if (intent.getIntExtra("accident_callback_key", 0) == 1) {
          onPotentialAccident(context, accident);
        } else {
          onAccident(context, accident);
        }
        break;
      }
      case "com.gallevo.sdk.settings":
        onGallevoSettingsConfigChanged(context, intent.getBooleanExtra("data", false),
            intent.getBooleanExtra("warning", false));
        break;
      default:
        break;
    }
  }

  private static DriveInfo takeDriveInfo(Intent intent, TripEventType type) {
    long tripStart = intent.getLongExtra("data", -1L);
    String driverId = intent.getStringExtra("driver_id");
    if (driverId == null) {
      return null;
    }
    DriveInfo info = DriveInfoMap.Companion.getCallbacks()
        .get(new PendingCallback(tripStart, driverId, type));
    DriveInfoMap.Companion.removeCallback(tripStart, driverId, type);
    GallevoImpl sdk = GallevoImpl.getInstance2();
    DataStore store = sdk == null ? null : sdk.getEventRecorder();
    if (store != null) {
      store.getCallbackQueue().deleteCallback(tripStart, type);
    }
    return info;
  }
}
