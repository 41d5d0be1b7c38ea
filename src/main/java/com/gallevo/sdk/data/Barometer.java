/*
 * Holds one pressure reading with its sample and receive times as a DataPoint. Equality covers
 * both of those fields plus the parent's, and the upload size is a fixed estimate.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

public class Barometer extends DataPoint {

  public double pressure;
  public long receivedAtTimestamp;

  public Barometer() {
  }

  /**
   * This constructor leaves receivedAtTimestamp at 0, and that value still takes part in equals
   * and hashCode.
   */
  public Barometer(double pressure, long timestamp) {
    this.pressure = pressure;
    this.timestamp = timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Barometer)) return false;
    if (!super.equals(o)) return false;

    Barometer barometer = (Barometer) o;

    if (Double.compare(barometer.pressure, pressure) != 0) return false;
    return receivedAtTimestamp == barometer.receivedAtTimestamp;
  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    result = super.hashCode();
    temp = Double.doubleToLongBits(pressure);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  @Override
  public int uploadSizeBytes() {
    return 24;
  }
}
