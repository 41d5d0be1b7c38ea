package com.gallevo.sdk;

/**
 * For internal use only.
 */
public enum GallevoInternalDriveTypePreview {

  /**
   * Indicates a drive.
   */
  Drive(0),

  /**
   * Indicates the user is driving the vehicle.
   */
  Driver(1),

  /**
   * Indicates the user is a passenger in the vehicle.
   */
  Passenger(2),

  /**
   * Indicates if the drive was probably performed while riding a bicycle.
   */
  Bicycle(3),

  /**
   * Indicates if the drive was probably performed while taking public transit.
   */
  Transit(4),

  /**
   * Indicates if the drive was probably performed in a high speed vehicle.
   */
  HighSpeedVehicle(5),

  /**
   * Indicates if the drive was probably performed in a motorcycle.
   */
  Motorcycle(6),

  /**
   * Indicates if the drive was probably performed in a bus.
   */
  Bus(7),

  /**
   * Indicates if the drive was probably performed in an off road scenario.
   */
  OffRoad(8);

  /**
   * Constant names are mixed-case, unlike the other enums, so name() and valueOf() use exactly
   * these spellings. Codes 0 to 8 follow declaration order.
   */
  private final int value;

  GallevoInternalDriveTypePreview(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
