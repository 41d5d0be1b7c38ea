/*
 * Immutable value object that pairs a previous and a current recognized activity with two boolean
 * flags, a reason string and the drive start source behind the change. All six fields are final
 * and are set once in the constructor, with no null checks.
 */
package com.gallevo.sdk.receiver;

import com.gallevo.sdk.core.DriveStartSource;
import com.gallevo.sdk.data.RecognizedActivity;

/**
 * Wrapper to hold previous activity and current activity.
 */
public final class ActivityChange {

  public final RecognizedActivity previousActivity;
  public final RecognizedActivity currentActivity;
  public final boolean previousFlag;
  public final boolean currentFlag;
  public final String reason;
  public final DriveStartSource trigger;

  public ActivityChange(
      RecognizedActivity previousActivity,
      RecognizedActivity currentActivity,
      boolean previousFlag,
      boolean currentFlag,
      String reason,
      DriveStartSource trigger) {
    this.previousActivity = previousActivity;
    this.currentActivity = currentActivity;
    this.previousFlag = previousFlag;
    this.currentFlag = currentFlag;
    this.reason = reason;
    this.trigger = trigger;
  }
}
