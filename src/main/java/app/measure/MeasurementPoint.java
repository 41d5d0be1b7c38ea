/*
 * Immutable pair of an elapsed-time reading and a sequence number, compared and hashed by both
 * values.
 */
package app.measure;

import app.widget.CommonUtils;

/** A point in elapsed time. */
public final class MeasurementPoint {
  public final int sequenceNumber;
  public final long timestamp;

  /**
   * The constructor takes the time first and the sequence number second, the reverse of the field
   * order.
   */
  public MeasurementPoint(long elapsedNanos, int sequenceNumber) {
    this.timestamp = elapsedNanos;
    this.sequenceNumber = sequenceNumber;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    MeasurementPoint other = (MeasurementPoint) obj;

    if (sequenceNumber != other.sequenceNumber) {
      return false;
    }
    if (timestamp != other.timestamp) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = sequenceNumber;
    // Folds the 64-bit timestamp into 32 bits by XOR of its two halves; for sequenceNumber 2 and
    // timestamp 5, the hash is 31 * 2 + 5 = 67.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return CommonUtils.appendLongChar(new StringBuilder("MeasurementPoint{")
        .append("sequenceNumber=").append(sequenceNumber).append(", timestamp="), timestamp, '}');
  }
}
