/*
 * Keeps the file uploader running as a foreground service. It is promoted with a notification
 * passed in the start intent and, for one caller code, stopped again at once. Nothing can bind to
 * it, and every start returns START_STICKY.
 */
package com.gallevo.sdk.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.autocapture.ComponentHooks;
import com.gallevo.sdk.core.SdkUtils;

public class FileUploaderService extends Service {

  @Override
  public final IBinder onBind(Intent arg0) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    ComponentHooks.traceServiceStart(this, intent);
    // intent will be null if the Android framework re-created a killed service
    if (intent == null) {
      return START_STICKY;
    }

    int calledFrom = intent.getIntExtra("calledFrom", -1);
    int notificationId = intent.getIntExtra("gallevoNotificationId", -1);
    Notification notification =
        intent.getParcelableExtra("gallevoNotification");

    // Both extras must be present; otherwise the start only returns START_STICKY and the service
    // stays in the background.
    if (notification != null && calledFrom != -1) {
      SdkUtils.logDebug("FileUploaderService", "startServiceForeground",
                       "Making foreground fileUploader service");
      notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
      startForeground(notificationId, notification);
      if (calledFrom == 2) {
        SdkUtils.logDebug("FileUploaderService", "stopFileUploaderService",
                         "Stopping fileUploader service");
        // stopSelf(startId) stops the service only if no later start has arrived, so a newer start
        // keeps it alive.
        stopSelf(startId);
      }
    }
    return START_STICKY;
  }

  @Override
  public final void onDestroy() {
    SdkUtils.logDebug("FileUploaderService", "onDestroy", "FileUploader service destroyed.");
    super.onDestroy();
  }
}
