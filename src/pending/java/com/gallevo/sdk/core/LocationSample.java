package com.gallevo.sdk.core;

final class LocationSample implements Timestamped {
  double latitude;
  double longitude;
  long timestamp;

  private LocationSample() {}

  /**
   * Both arguments are ignored; coordinates and timestamp start at zero.
   */
  public LocationSample(SpeedTracker tracker, ConstructorMarker marker) {
    this();
  }

  @Override
  public final long getTimestamp() {
    return this.timestamp;
  }
}
