package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** One point of a trip's thinned-out trail, as the trip processor saved it. */
public class TripTrail extends DataPoint {

  public double latitude;
  public double longitude;
  /** The heading at the point, in degrees. */
  public int course;
  /** Set on the points where the posted speed limit is to be looked up. */
  public boolean isSpeedLimitPoint;

  public TripTrail() {
  }

  public TripTrail(long timestamp, double latitude, double longitude) {
    this.timestamp = timestamp;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /** The trail point at a fix's time and place. */
  public static TripTrail getTripTrailPoint(GPS gps) {
    return new TripTrail(gps.timestamp, gps.latitude, gps.longitude);
  }

  /** The point as the speed-limit request sends it. */
  public org.json.JSONObject toJson() throws org.json.JSONException {
    org.json.JSONObject json = new org.json.JSONObject();
    json.put("timestamp", timestamp);
    json.put("latitude", latitude);
    json.put("longitude", longitude);
    json.put("course", course);
    return json;
  }

  @Override
  public int uploadSizeBytes() {
    return 24;
  }
}
