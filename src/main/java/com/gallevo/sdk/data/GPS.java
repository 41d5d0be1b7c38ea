package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/**
 * One location fix: position, accuracy and the raw speed the platform gave, with the speed and
 * position the SDK's smoothing estimated. Built with {@link Builder}, which copies another fix.
 */
public class GPS extends DataPoint {

  public double latitude;
  public double longitude;
  public double altitude;
  public double horizontalAccuracy;
  public double verticalAccuracy;
  public double rawSpeed;
  public double estimatedSpeed;
  public double heading;
  public double course;
  public double smoothedLatitude;
  public double smoothedLongitude;
  public long receivedAtTimestamp;

  public GPS() {
  }

  public GPS(GPS other) {
    super(other);
    latitude = other.latitude;
    longitude = other.longitude;
    altitude = other.altitude;
    horizontalAccuracy = other.horizontalAccuracy;
    verticalAccuracy = other.verticalAccuracy;
    rawSpeed = other.rawSpeed;
    estimatedSpeed = other.estimatedSpeed;
    heading = other.heading;
    course = other.course;
    smoothedLatitude = other.smoothedLatitude;
    smoothedLongitude = other.smoothedLongitude;
    receivedAtTimestamp = other.receivedAtTimestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GPS)) return false;
    if (!super.equals(o)) return false;
    GPS gps = (GPS) o;
    return Double.compare(gps.latitude, latitude) == 0
        && Double.compare(gps.longitude, longitude) == 0
        && Double.compare(gps.altitude, altitude) == 0
        && Double.compare(gps.horizontalAccuracy, horizontalAccuracy) == 0
        && Double.compare(gps.rawSpeed, rawSpeed) == 0
        && Double.compare(gps.estimatedSpeed, estimatedSpeed) == 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp = Double.doubleToLongBits(latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(longitude);
    return 31 * result + (int) (temp ^ (temp >>> 32));
  }

  @Override
  public int uploadSizeBytes() {
    // timestamp, receivedAtTimestamp and the eleven doubles
    return 104;
  }

  /** Starts empty or from a copy of a fix; each setter changes one field of the fix being built. */
  public static class Builder {
    protected final GPS gps;

    public Builder() {
      this(new GPS());
    }

    public Builder(GPS source) {
      this.gps = source == null ? new GPS() : newInstance(source);
    }

    protected GPS newInstance(GPS source) {
      return new GPS(source);
    }

    public Builder setTimestamp(long timestamp) { gps.timestamp = timestamp; return this; }

    public Builder setReceivedAtTimestamp(long timestamp) { gps.receivedAtTimestamp = timestamp; return this; }

    public Builder setLatitude(double latitude) { gps.latitude = latitude; return this; }

    public Builder setLongitude(double longitude) { gps.longitude = longitude; return this; }

    public Builder setAltitude(double altitude) { gps.altitude = altitude; return this; }

    public Builder setHorizontalAccuracy(double accuracy) { gps.horizontalAccuracy = accuracy; return this; }

    public Builder setVerticalAccuracy(double accuracy) { gps.verticalAccuracy = accuracy; return this; }

    public Builder setRawSpeed(double speed) { gps.rawSpeed = speed; return this; }

    public Builder setEstimatedSpeed(double speed) { gps.estimatedSpeed = speed; return this; }

    public Builder setHeading(double heading) { gps.heading = heading; return this; }

    public Builder setCourse(double course) { gps.course = course; return this; }

    public Builder setSmoothedLatitude(double latitude) { gps.smoothedLatitude = latitude; return this; }

    public Builder setSmoothedLongitude(double longitude) { gps.smoothedLongitude = longitude; return this; }

    public GPS build() {
      return gps;
    }
  }
}
