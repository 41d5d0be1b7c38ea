/*
 * Handles a Google Play services API result by checking its Status. On failure it logs a debug
 * message naming the API and the readable form of the status code; a successful result produces no
 * output.
 */
package com.gallevo.sdk.core;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class GooglePlayResultCallback implements ResultCallback
{
  public final String apiName;

  public GooglePlayResultCallback(final String apiName) {
    this.apiName = apiName;
  }

  @Override
  public final void onResult(final Result result) {
    // The cast assumes every result delivered here is a Status. Any other Result type throws
    // ClassCastException.
    final Status status = (Status) result;
    if (!status.isSuccess()) {
      final String errorMessage =
          "Failed: " + this.apiName + " -> " +
          CommonStatusCodes.getStatusCodeString(status.getStatusCode());
      SdkUtils.logDebug("GooglePlayApiHelper$1", "onResult", errorMessage);
      new IllegalStateException(errorMessage);
    }
  }
}
