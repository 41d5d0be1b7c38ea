/*
 * Runnable that hands one geofence intent to the receiver on the thread that runs it. It picks the
 * receiver's static dispatch method by an integer action code.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;

public final class GeofenceTask implements Runnable {

  public final int action;
  public final GeofenceReceiver receiver;
  public final Context context;
  public final Intent intent;

  public GeofenceTask(GeofenceReceiver receiver, Context context, Intent intent, int action) {
    this.action = action;
    this.receiver = receiver;
    this.context = context;
    this.intent = intent;
  }

  @Override
  public void run() {
    final int actionType = this.action;
    final GeofenceReceiver geofenceReceiver = receiver;
    final Intent receivedIntent = intent;
    final Context receiverContext = context;

    // Action 0 goes to dispatchDeferred, and every other value, including negatives, falls through
    // to dispatchBroadcast.
    switch (actionType) {
      case 0:
        GeofenceReceiver.dispatchDeferred(geofenceReceiver, receiverContext, receivedIntent);
        break;
      default:
        GeofenceReceiver.dispatchBroadcast(geofenceReceiver, receiverContext, receivedIntent);
    }
  }
}
