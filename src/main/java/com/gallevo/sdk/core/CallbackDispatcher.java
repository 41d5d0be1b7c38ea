/*
 * Adapts an ActivityResult event listener to HmsActivityManager. Mode 0 forwards each result as a
 * start-updates result, and any other mode forwards it as a start-transition result, always to the
 * manager given at construction.
 */
package com.gallevo.sdk.core;

import callback.ActivityResult;
import com.gallevo.sdk.dataprovider.EventListener;

public final class CallbackDispatcher implements EventListener<ActivityResult> {

  public final HmsActivityManager call;
  public final int mode;

  public CallbackDispatcher(HmsActivityManager call, int mode) {
    this.mode = mode;
    this.call = call;
  }

  @Override
  public final void onEvent(ActivityResult activityResult) {
    switch (this.mode) {
      case 0:
        HmsActivityManager.forwardStartUpdatesResult(this.call, activityResult);
        break;
      default:
        HmsActivityManager.forwardStartTransitionResult(this.call, activityResult);
        break;
    }
  }
}
