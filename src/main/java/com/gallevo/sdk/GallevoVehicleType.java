package com.gallevo.sdk;

/**
 * Vehicle type of a drive, available via {@link DriveInfo#vehicleType}.
 *
 * @see DriveInfo#vehicleType
 */
public enum GallevoVehicleType {

  /**
   * This drive was taken in a car.
   */
  CAR(0),

  /**
   * This drive was taken in a motorcycle.
   */
  MOTORCYCLE(1);

  private final int value;

  GallevoVehicleType(int value) {
    this.value = value;
  }

  /**
   * DriveInfo parcels this by name(), so renaming a constant changes the parcelled form.
   */
  public int getValue() {
    return value;
  }
}
