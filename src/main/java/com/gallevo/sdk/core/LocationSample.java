/*
 * A mutable location point whose coordinates start at -200 and speed at -1. These values lie
 * outside any real latitude, longitude or speed, so they mark fields that are not yet set.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

public final class LocationSample implements Timestamped {
    public GPS gps;

    public double latitude = -200.0d;
    public double longitude = -200.0d;
    public double speed = -1.0d;
    public long timestamp;

  public LocationSample() {}

  /**
   * Both arguments are ignored; the fields keep their unset defaults.
   */
  public LocationSample(SpeedTracker tracker, ConstructorMarker marker) {
    this();
  }

  @Override
  public final long getTimestamp() {
    return this.timestamp;
  }
}
