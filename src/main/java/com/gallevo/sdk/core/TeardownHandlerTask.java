/*
 * Tears the SDK down when run on a handler, passing the application context and returning the
 * teardown status; when no instance can be obtained it reports success.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import drive.data.StatusResult;

final class TeardownHandlerTask extends StateEmitter {

  final Context context;

  public TeardownHandlerTask(Context context) {
    super(null);
    this.context = context;
  }

  @Override
  public final StatusResult currentState() {
    GallevoImpl gallevoImpl = GallevoImpl.getOrCreateInstance(context);
    SdkUtils.logDebug("GallevoImpl$2", "doOnHandler", "Gallevo: Calling teardown as external message on handler");
    if (gallevoImpl != null) {
      return gallevoImpl.teardown(context.getApplicationContext());
    }
    return StatusResult.success();
  }
}
