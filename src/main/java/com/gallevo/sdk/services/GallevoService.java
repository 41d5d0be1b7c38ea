/*
 * Serves only as a wake-up signal. Starting it with caller code 1, or a restart with no intent,
 * calls notifyAll on GallevoImpl.stateLock so every thread waiting there rechecks its condition.
 * Starts with any other caller code do nothing but log.
 */
package com.gallevo.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.autocapture.ComponentHooks;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.GallevoImpl;

/**
 * Its starts act as a signal to threads waiting on GallevoImpl.stateLock.
 */
public class GallevoService extends Service {

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    ComponentHooks.traceServiceStart(this, intent);
    SdkUtils.logDebug("GallevoService", "onStartCommand", "Gallevo Service started.");
    // intent will be null if the Android framework re-created a killed service
    if (intent == null) {
      // notifyAll must run while holding the lock's monitor, or Java throws
      // IllegalMonitorStateException.
      synchronized (GallevoImpl.stateLock) {
        GallevoImpl.stateLock.notifyAll();
      }
      return START_STICKY;
    }
    int calledFrom = intent.getIntExtra("calledFrom", -1);
    if (calledFrom == 1) {
      synchronized (GallevoImpl.stateLock) {
        GallevoImpl.stateLock.notifyAll();
      }
    }
    return START_STICKY;
  }

  @Override
  public final void onDestroy() {
    SdkUtils.logDebug("GallevoService", "onDestroy", "Gallevo Service destroyed.");
    super.onDestroy();
  }
}
