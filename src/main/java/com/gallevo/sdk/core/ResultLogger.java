package com.gallevo.sdk.core;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Logs how a Play services request ended, under the request's label. */
public final class ResultLogger {

  private ResultLogger() {
  }

  public static void logOnResult(PendingResult<Status> result, final String label) {
    result.setResultCallback(status -> SdkUtils.logDebug("ResultLogger", "onResult",
        "%s: %s", label, status.isSuccess() ? "success" : status.toString()));
  }
}
