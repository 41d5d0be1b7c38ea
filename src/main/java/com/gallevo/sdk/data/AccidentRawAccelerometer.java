/*
 * Holds one raw accelerometer reading, made of three axis values and a receive time, as a
 * DataPoint. It can be copied, compared, hashed, logged and turned into an upload map. The upload
 * form replaces the doubles with scaled integers and drops any "receivedAt" key. AccidentSummary
 * pulls these rows in a 40-second window around a collision.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.NetworkUtils;

import java.util.Map;

import app.widget.CommonUtils;

public class AccidentRawAccelerometer extends DataPoint {

  public double accelerationX;
  public double accelerationY;
  public double accelerationZ;
  public long receivedAtTimestamp;

  public AccidentRawAccelerometer() {
  }

  /**
   * The parent constructor copies its own fields, such as timestamp, and this constructor copies
   * the four reading fields.
   */
  public AccidentRawAccelerometer(AccidentRawAccelerometer other) {
    super(other);
    this.accelerationX = other.accelerationX;
    this.accelerationY = other.accelerationY;
    this.accelerationZ = other.accelerationZ;
    this.receivedAtTimestamp = other.receivedAtTimestamp;
  }

  /**
   * Euclidean length of the acceleration vector; for example (3, 4, 0) gives sqrt(9 + 16 + 0) = 5.
   */
  public double accelerationXYZMagnitude() {
    return Math.sqrt(Math.pow(accelerationX, 2) +
                Math.pow(accelerationY, 2) +
                Math.pow(accelerationZ, 2));
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    // The int cast truncates toward zero, so 1.2345678 becomes 1234567. A reading whose magnitude
    // exceeds about 2147.48 scales past the int range and saturates at Integer.MAX_VALUE or
    // MIN_VALUE.
    Map<String, Object> map = super.asMapForUpload();
    // Values are uploaded as integers scaled by 1e6
    map.put("accelerationX", (int) (accelerationX * 1E06));
    map.put("accelerationY", (int) (accelerationY * 1E06));
    map.put("accelerationZ", (int) (accelerationZ * 1E06));

    // Any "receivedAt" entry from the parent map is dropped, and receivedAtTimestamp is never
    // added, so the receive time stays local.
    map.remove("receivedAt");
    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof lets subclasses compare equal, unlike the getClass check used in AccidentSummary.
    if (!(o instanceof AccidentRawAccelerometer)) return false;
    if (!super.equals(o)) return false;

    AccidentRawAccelerometer that = (AccidentRawAccelerometer) o;

    if (Double.compare(that.accelerationX, accelerationX) != 0) return false;
    if (Double.compare(that.accelerationY, accelerationY) != 0) return false;
    if (Double.compare(that.accelerationZ, accelerationZ) != 0) return false;
    return receivedAtTimestamp == that.receivedAtTimestamp;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp;
    // Each double is folded by XORing the high and low 32 bits of its bit pattern. This matches
    // equals, which uses Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
    temp = Double.doubleToLongBits(accelerationX);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(accelerationY);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(accelerationZ);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return CommonUtils.appendLongChar(NetworkUtils.createLogBuilder("AccidentRawAccelerometer{accelerationX=")
        .append(accelerationX)
        .append(", accelerationY=").append(accelerationY)
        .append(", accelerationZ=").append(accelerationZ)
        .append(", receivedAtTimestamp="),
        receivedAtTimestamp, '}');
  }

  @Override
  public int uploadSizeBytes() {
    // A fixed byte estimate, not measured from the map above.
    return 28;
  }
}
