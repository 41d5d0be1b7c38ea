/*
 * Reports a failure to an event listener when run, and picks the status from a small integer code.
 * Code 0 reports a missing configuration, 1 a missing notification container, and any other value
 * an unsupported operation.
 */
package com.gallevo.sdk.core;

import drive.data.GallevoErrorCode;
import drive.data.EventListener;
import drive.data.StatusResult;

public final class ErrorResultRunnable implements Runnable {
  public final int errorCode;
  public final EventListener callback;

  public ErrorResultRunnable(EventListener errorCallback,
                             int errorCode) {
    this.errorCode = errorCode;
    this.callback = errorCallback;
  }

  @Override
  public final void run() {
    // Any code other than 0 or 1 falls to the unsupported-operation failure, so each new code
    // needs its own case here.
    switch(errorCode) {
      case 0:
        callback.onEvent(StatusResult.failure(
                GallevoErrorCode.GALLEVO_CONFIGURATION_ERROR,
                "Cannot perform this operation as GallevoConfiguration is null"));
        break;
      case 1:
        callback.onEvent(StatusResult.failure(
                GallevoErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR,
                "Cannot upload GallevoData on device as GallevoNotificationContainer is null."));
        break;
      default:
        callback.onEvent(StatusResult.failure(
                GallevoErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library"));
    }
  }
}
