package com.gallevo.sdk;

/**
 * Enum indicating the place where a phone was located during a drive. This is used as part
 * of {@link DriveInfo} to provide context about the drive.
 */
public enum PhonePosition {
  /**
   * Phone position is unknown.
   */
  UNKNOWN(0),

  /**
   * Phone was mounted.
   */
  MOUNT(1);

  private final int value;

  PhonePosition(int value) {
    this.value = value;
  }

  /**
   * Returns the fixed code, not ordinal(), so reordering the constants leaves it unchanged.
   */
  public int getValue() {
    return value;
  }
}
