/*
 * Drives fused-location updates at no-power priority through a pending intent aimed at a receiver,
 * on top of a base manager that holds the Google API client. Attaching and detaching connect and
 * disconnect that client, blocking. The update request is made in stopUpdates and removed in
 * onDisconnected, both with the same cached pending intent. onConnectedReady wakes threads waiting
 * on a shared lock.
 */
package com.gallevo.sdk.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.gallevo.sdk.receiver.NoPowerLocationUpdateReceiver;

import org.jetbrains.annotations.NotNull;

public final class NoPowerLocationUpdateManager extends LocationUpdatesManager {

  private PendingIntent pendingIntent;
  /**
   * Fastest interval for the request; no-power priority only delivers fixes that other apps
   * obtain, and this bounds how often they arrive.
   */
  private final long minIntervalMillis;

  public NoPowerLocationUpdateManager(Context context, long minIntervalMillis) {
    super(context);

    this.minIntervalMillis = minIntervalMillis;
  }

  @Override
  public final boolean isEnabled(@NotNull Context context) {
    return isApiAvailable();
  }

  @Override
  public final void attach(@NotNull Context context) {
    connectBlocking();
  }

  @Override
  public final void detach(@NotNull Context context) {
    disconnectBlocking();
  }

  @Override
  public final void setInterval2(long interval) {
  }

  @Override
  public final void stopUpdates() {

    SdkUtils.logDebug("NoPowerLocationUpdateManager", "handleStart",
        "connected for noPowerLocation updates");
    // Requests updates with minIntervalMillis as the fastest interval, delivered to the receiver
    // through the pending intent; the result is only handed to a callback helper and is not
    // awaited.
    PendingResult<Status> pendingResult = LocationServices.FusedLocationApi
        .requestLocationUpdates(googleClient,
            LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_NO_POWER)
                .setFastestInterval(minIntervalMillis),
            getPendingIntent());
    GooglePlayApiHelper.attachResultCallback(pendingResult,
        "NoPowerLocationUpdateManager.requestActivityUpdates");
  }

  @Override
  public final void onDisconnected() {
    PendingResult<Status> pendingResult = LocationServices.FusedLocationApi
        .removeLocationUpdates(googleClient, getPendingIntent());
    GooglePlayApiHelper.attachResultCallback(pendingResult,
        "NoPowerLocationUpdateManager:removeLocationUpdates");
    // Clearing the cache makes the next request build a fresh pending intent.
    pendingIntent = null;
    SdkUtils.logDebug("NoPowerLocationUpdateManager", "handleStop",
        "Stopped NoPowerLocation updates");
  }

  @Override
  public final void onConnectedReady() {
    synchronized (GallevoImpl.feedbackLock) {
      GallevoImpl.feedbackLock.notifyAll();
    }
  }

  private PendingIntent getPendingIntent() {
    // The intent is built on first use and reused, so removal targets the same intent the request
    // used; FLAG_UPDATE_CURRENT keeps a matching existing intent and updates its extras.
    if (pendingIntent == null) {
      pendingIntent = NetworkUtils
          .getReceiverPendingIntent(context,
              NoPowerLocationUpdateReceiver.class,
              0,
              PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return pendingIntent;
  }
}
