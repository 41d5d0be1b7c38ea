package com.gallevo.sdk.core;

/** The vehicle type of the current driver; values follow GallevoVehicleType. */
public enum VehicleKind implements ValueHolder {
  Car(0),
  Motorcycle(1),
  Unknown(2),
  ;

  public final int value;

  private VehicleKind(int value) {
    this.value = value;
  }

  /** Returns null for a value that no constant holds. */
  public static VehicleKind findByValue(int value) {
    for (VehicleKind item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
