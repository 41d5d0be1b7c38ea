package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** One point of a trip's thinned-out trail, as the trip processor saved it. */
public class TripTrail extends DataPoint {

  public double latitude;
  public double longitude;

  public TripTrail() {
  }

  public TripTrail(long timestamp, double latitude, double longitude) {
    this.timestamp = timestamp;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public int uploadSizeBytes() {
    return 24;
  }
}
