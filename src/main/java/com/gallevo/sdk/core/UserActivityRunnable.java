/*
 * For the start action, connects the manager's activity recognition client if it is missing or
 * disconnected, and otherwise requests updates, then hands off one queued request if any are
 * waiting.
 */
package com.gallevo.sdk.core;

import com.google.android.gms.location.ActivityRecognition;

// Action 0 starts activity recognition updates, any other action disconnects.
public final class UserActivityRunnable implements Runnable {

  public final UserActivityClientHolder manager;
  public final int action;

  public UserActivityRunnable(UserActivityClientHolder manager, int action) {
    this.action = action;
    this.manager = manager;
  }

  @Override public final void run() {
    final int i = action;

    switch (i) {
    case 0:
      // A connecting pass does not request updates; they are requested only on a later run that
      // finds the client connected.
      if (UserActivityClientHolder.getClient(manager) == null) {
        UserActivityClientHolder.connect(manager);
      } else if (!UserActivityClientHolder.getClient(manager).isConnected()) {
        UserActivityClientHolder.connect(manager);
      } else {
        SdkUtils.logDebug("UserActivityManager$3", "run", "START_ACTIVITY_RECOGNITION "+ "Connected for ActivityRecognition updates");
        // Asks for updates every 60000 ms, delivered to the manager's pending intent; the result
        // is only logged.
        ResultLogger.logOnResult(ActivityRecognition.ActivityRecognitionApi
          .requestActivityUpdates(UserActivityClientHolder.getClient(manager),
            60000, UserActivityClientHolder.getActivityPendingIntent(manager)), "START_ACTIVITY_RECOGNITION"+" UserActivityManager.requestActivityUpdates");
        UserActivityClientHolder.markUpdatesRequested(manager);
        // The pending flag is cleared before the queued request is taken and passed to
        // dispatchRequest.
        if (UserActivityClientHolder.hasPendingRequests(manager)) {
          UserActivityClientHolder.clearPendingRequests(manager);
          manager.dispatchRequest(UserActivityClientHolder.takePendingRequest(manager));
        }
      }
      return;
    default:
      UserActivityClientHolder.disconnect(manager);
      return;
    }
  }
}
