package com.gallevo.sdk;

/**
 * Enum indicating the reason an SDK is paused.
 */
public enum GallevoPauseAutoTrackingReason {

  /**
   * Not paused.
   */
  SDK_NOT_PAUSED(0),

  /**
   * Paused by the user.
   */
  USER(1),

  /**
   * Paused due to business hours.
   */
  BUSINESS_HOURS(2);

  private final int value;

  /**
   * SDK_NOT_PAUSED is code 0. Every nonzero code names a pause reason.
   */
  public int getValue() {
    return value;
  }

  GallevoPauseAutoTrackingReason(int value) {
    this.value = value;
  }
}
