package com.gallevo.sdk;

/**
 * Enum representing drive detection modes of the SDK.
 */
public enum GallevoDriveDetectionMode {
  /**
   * SDK runs in auto detection mode.
   */
  AUTO_ON(0),

  /**
   * SDK doesn't do auto detection.
   */
  AUTO_OFF(1),

  /**
   * Insurance mode.
   */
  INSURANCE(2);

  private final int value;

  GallevoDriveDetectionMode(int value) {
    this.value = value;
  }

  /**
   * Returns the fixed code for this mode. Codes 0 to 2 follow declaration order.
   */
  public int getValue() {
    return value;
  }

}
