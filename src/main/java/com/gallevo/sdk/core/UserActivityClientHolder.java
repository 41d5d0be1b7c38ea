package com.gallevo.sdk.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.gallevo.sdk.receiver.UserActivityReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

/**
 * Activity recognition through a Play services client (the user activity manager). A start
 * (UserActivityRunnable action 0) connects the client and, once it is connected, requests activity
 * updates for the user-activity receiver; a request made meanwhile waits as the pending request. A
 * failed connection is retried a minute later, unless a start is pending, which is only cleared.
 */
public class UserActivityClientHolder
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  private static final long RETRY_DELAY_MILLIS = 60000L;

  private final Context context;
  private GoogleApiClient client;
  private boolean startPending;
  private boolean updatesRequested;
  private boolean hasPendingRequest;
  private int pendingRequest;

  public UserActivityClientHolder(Context context) {
    this.context = context.getApplicationContext();
  }

  /** Runs the action (0 starts updates, any other stops them) on the SDK thread. */
  public void dispatchRequest(int action) {
    ZdThreads.post(context, new UserActivityRunnable(this, action));
  }

  /** Keeps the action to dispatch once the client is connected. */
  public void queueRequest(int action) {
    pendingRequest = action;
    hasPendingRequest = true;
  }

  public static GoogleApiClient getClient(UserActivityClientHolder manager) {
    return manager.client;
  }

  public static Context getContext(UserActivityClientHolder manager) {
    return manager.context;
  }

  public static void connect(UserActivityClientHolder manager) {
    if (manager.client == null) {
      manager.client = new GoogleApiClient.Builder(manager.context)
          .addApi(ActivityRecognition.API)
          .addConnectionCallbacks(manager)
          .addOnConnectionFailedListener(manager)
          .build();
    }
    manager.startPending = true;
    manager.client.connect();
  }

  public static void disconnect(UserActivityClientHolder manager) {
    GoogleApiClient client = manager.client;
    if (client == null) {
      return;
    }
    if (manager.updatesRequested && client.isConnected()) {
      ResultLogger.logOnResult(ActivityRecognition.ActivityRecognitionApi
          .removeActivityUpdates(client, getActivityPendingIntent(manager)),
          "STOP_ACTIVITY_RECOGNITION UserActivityManager.removeActivityUpdates");
    }
    manager.updatesRequested = false;
    client.disconnect();
  }

  /** The broadcast that delivers recognized activities to the user-activity receiver. */
  public static PendingIntent getActivityPendingIntent(UserActivityClientHolder manager) {
    Intent intent = new Intent(manager.context, UserActivityReceiver.class);
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (AndroidApiHelper.INSTANCE.isAndroidSOrNewer()) {
      flags |= PendingIntent.FLAG_MUTABLE;
    }
    return PendingIntent.getBroadcast(manager.context, 0, intent, flags);
  }

  public static void markUpdatesRequested(UserActivityClientHolder manager) {
    manager.updatesRequested = true;
    manager.startPending = false;
  }

  public static boolean hasPendingRequests(UserActivityClientHolder manager) {
    return manager.hasPendingRequest;
  }

  public static void clearPendingRequests(UserActivityClientHolder manager) {
    manager.hasPendingRequest = false;
  }

  public static int takePendingRequest(UserActivityClientHolder manager) {
    return manager.pendingRequest;
  }

  /** After a failed connection no updates are requested through the client. */
  public static void markConnectionFailed(UserActivityClientHolder manager) {
    manager.updatesRequested = false;
  }

  public static boolean isStartPending(UserActivityClientHolder manager) {
    return manager.startPending;
  }

  public static void clearStartPending(UserActivityClientHolder manager) {
    manager.startPending = false;
  }

  /** Tries the start again a minute later. */
  public static void scheduleRetry(UserActivityClientHolder manager) {
    ZdThreads.handler.postDelayed(new UserActivityRunnable(manager, 0), RETRY_DELAY_MILLIS);
  }

  @Override
  public final void onConnected(Bundle bundle) {
    ZdThreads.post(context, new UserActivityRunnable(this, 0));
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    updatesRequested = false;
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    ZdThreads.post(context, new DispatchRunnable(this, result, 12));
  }
}
