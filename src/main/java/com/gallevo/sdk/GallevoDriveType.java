package com.gallevo.sdk;

/**
 * Enum for type of drive, available through {@link DriveInfo#driveType} parameter.
 */
public enum GallevoDriveType {
  /**
   * The drive type is invalid.
   */
  INVALID(0),

  /**
   * Indicates a trip which was not a drive.
   */
  NON_DRIVING(1),

  /**
   * Indicates a drive.
   */
  DRIVE(2);

  private final int value;

  GallevoDriveType(int value) {
    this.value = value;
  }

  /**
   * INVALID takes code 0. DriveInfo still requires a non-null driveType when it is parcelled.
   */
  public int getValue() {
    return value;
  }
}
