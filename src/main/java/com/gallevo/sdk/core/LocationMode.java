package com.gallevo.sdk.core;

/** A trip start detection mode of the SDK config. */
public enum LocationMode implements ValueHolder {
  Default(0),
  Geofence(1),
  DeviceBasedGeofence(2),
  FallbackNoPowerLocation(3),
  NoGoogleActivityRecognitionMode(4),
  ;

  public final int value;

  private LocationMode(int value) {
    this.value = value;
  }

  /** Returns null for a value that no constant holds. */
  public static LocationMode findByValue(int value) {
    for (LocationMode item : values()) {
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
