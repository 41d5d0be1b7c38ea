/*
 * Vehicle or travel-mode kinds, each carrying a fixed integer code from -1 to 10 that getValue
 * returns. findByValue maps a code back to its constant and returns null for any code outside that
 * range.
 */
package com.gallevo.sdk.core;

public enum VehicleType implements ValueHolder {
  Invalid(-1),
  Drive(0),
  Driver(1),
  Passenger(2),
  Bicycle(3),
  Transit(4),
  HighSpeedVehicle(5),
  Motorcycle(6),
  Bus(7),
  OffRoad(8),
  NotCar(9),
  Other(10),
  ;

  public final int value;

  private VehicleType(int value) {
    this.value = value;
  }

  /**
   * This switch is written out by hand, so a new constant must also be added here, or its code
   * maps to null.
   */
  public static VehicleType findByValue(int value) {
    switch (value) {
      case -1:
        return Invalid;
      case 0:
        return Drive;
      case 1:
        return Driver;
      case 2:
        return Passenger;
      case 3:
        return Bicycle;
      case 4:
        return Transit;
      case 5:
        return HighSpeedVehicle;
      case 6:
        return Motorcycle;
      case 7:
        return Bus;
      case 8:
        return OffRoad;
      case 9:
        return NotCar;
      case 10:
        return Other;
      default:
        return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
