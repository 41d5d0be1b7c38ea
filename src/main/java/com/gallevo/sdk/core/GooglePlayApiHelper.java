/*
 * Reports a suspended Play services API client. It broadcasts an intent through the local
 * broadcast hub and logs a readable cause. It can also attach a result callback, tagged with the
 * client type, to a pending result.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;

public abstract class GooglePlayApiHelper {

  public static void broadcastSuspension(final Context context,
                                         final String apiClientName,
                                         final long suspensionTimeStamp,
                                         final int cause) {
    // Cause 1 reads as "Service Disconnected", 2 as "Network lost", and any other value, such as 0
    // or 3, as "Not connected".
    final String causeString = cause == 1 ?
            "Service Disconnected" : cause == 2 ?
            "Network lost" : "Not connected";

    final int statusCode = PlayServicesInfo.statusCode;

    // Listeners receive the raw cause code, not the text, along with the suspension time and the
    // client name.
    final Intent intent = new Intent("playApiClientSuspensionEvent")
            .putExtra("cause", cause)
            .putExtra("suspensionTimestamp", suspensionTimeStamp)
            .putExtra("clientType", apiClientName);

    final LocalBroadcastManager localBroadcastHub = LocalBroadcastManager.getInstance(context);
    localBroadcastHub.sendBroadcast(intent);


    // The readable cause appears only in this log line.
    SdkUtils.logDebug("GooglePlayApiHelper", "handleOnConnectionSuspended",
            "Connection suspended in %s, cause: %s", apiClientName, causeString);
  }

  public static void attachResultCallback(PendingResult pendingResult, String clientType) {
    pendingResult.setResultCallback(new GooglePlayResultCallback(clientType));
  }
}
