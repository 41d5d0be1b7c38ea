package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** The speed-limit data fetched for a trip, kept under the trip's start timestamp. */
public class SpeedLimitDataPoint extends DataPoint {

  public byte[] speedLimitData;

  public SpeedLimitDataPoint() {
  }

  public SpeedLimitDataPoint(long tripTimestamp, byte[] speedLimitData) {
    this.timestamp = tripTimestamp;
    this.speedLimitData = speedLimitData;
  }

  @Override
  public int uploadSizeBytes() {
    return 8 + (speedLimitData == null ? 0 : speedLimitData.length);
  }
}
