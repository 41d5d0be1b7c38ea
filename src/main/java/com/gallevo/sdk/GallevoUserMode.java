package com.gallevo.sdk;

/**
 * Can be used to determine the user mode of a drive, if the user is the driver or a
 * passenger.
 *
 * @see DriveInfo#userMode
 */
public enum GallevoUserMode {
  DRIVER(0),
  PASSENGER(1),
  UNAVAILABLE(2);

  private final int value;

  GallevoUserMode(int value) {
    this.value = value;
  }

  /**
   * UNAVAILABLE is a real constant, distinct from a null userMode in DriveInfo.
   */
  public int getValue() {
    return value;
  }
}
