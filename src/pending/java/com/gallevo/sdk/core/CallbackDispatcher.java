package com.gallevo.sdk.core;

import common.ActivityResult;
import drive.data.EventListener;

public final class CallbackDispatcher implements EventListener {

  public final VerifyPhoneCodeCall call;
  public final int mode;

  public CallbackDispatcher(VerifyPhoneCodeCall call, int mode) {
    this.mode = mode;
    this.call = call;
  }

  @Override
  public final void onEvent(ActivityResult activityResult) {
    // Mode 0 forwards to the start-updates result. Any other mode goes to start-transition.
    switch (this.mode) {
      case 0:
        VerifyPhoneCodeCall.forwardStartUpdatesResult(this.call, activityResult);
        break;
      default:
        VerifyPhoneCodeCall.forwardStartTransitionResult(this.call, activityResult);
        break;
    }
  }
}
