package com.gallevo.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TripStatistics {

  /**
   * How many times trip start was triggered.
   */
  public int tripStartCount = 0;

  /**
   * Average duration between trip start and trip end.
   */
  public long tripStartAverageDuration = 0;

  /**
   * Average number of GPS points received during the
   * trip start triggered trips.
   */
  public int tripStartAverageNumGPSPoints = 0;

  /**
   * False triggered drives.
   */
  public int falseInDetectionCount = 0;

  /**
   * Average duration between start and end of false in detection.
   */
  public long falseInDetectionAverageDuration = 0;

  /**
   * Average number of GPS points received during the
   * false in detection drives.
   */
  public int falseInDetectionAverageNumGPSPoints = 0;

  /**
   * Total number of drives.
   */
  public int totalCount = 0;

  /**
   * Average duration between start and end of any drive.
   */
  public long totalAverageDuration = 0;

  /**
   * Average number of GPS points received during any drive.
   */
  public int totalAverageNumGPSPoints = 0;


  public TripStatistics() {}

  /**
   * Create {@code TripStatistics} from json. If an exception occurs during the creation of the
   * object (for example, no such json field), the fields not yet read keep their defaults and the
   * error is logged.
   *
   * @param json a json object that represents state of trip statistics
   */
  public TripStatistics(JSONObject json) {
    try {
      // A missing or mistyped field stops parsing; it and all later fields keep 0.
      tripStartCount = json.getInt("tripStartCount");
      tripStartAverageDuration = json.getLong("tripStartAverageDuration");
      tripStartAverageNumGPSPoints = json.getInt("tripStartAverageNumGPSPoints");
      falseInDetectionCount = json.getInt("falseInDetectionCount");
      falseInDetectionAverageDuration = json.getLong("falseInDetectionAverageDuration");
      falseInDetectionAverageNumGPSPoints = json.getInt("falseInDetectionAverageNumGPSPoints");
      totalCount = json.getInt("totalCount");
      totalAverageDuration = json.getLong("totalAverageDuration");
      totalAverageNumGPSPoints = json.getInt("totalAverageNumGPSPoints");
    } catch (JSONException e) {
      SdkLog.debug("Couldn't extract field from JSON object when creating metric: "+ e.getMessage());
    }
  }

  public final void recordDrive(TripDetectionEvent drive) {
    // TEARDOWN events are counted in no bucket, not even the totals.
    if (drive.state == DriveState.TEARDOWN) {
      return;
    }
    // Only IN_DRIVE counts as a trip start; every other non-teardown state counts as a false
    // detection.
    if (drive.state == DriveState.IN_DRIVE){ // trip start
      tripStartCount = tripStartCount + 1;
      // Running mean: the old mean times the previous count, plus the new value, over the new
      // count. Each step truncates; for example, a mean of 10 over 2, adding 15, gives (10*2+15)/3
      // = 11. timestampMillis is the averaged duration value.
      tripStartAverageDuration = ((tripStartAverageDuration * (tripStartCount - 1))
          + drive.timestampMillis) / tripStartCount;
      // drive.code is the value averaged as the GPS point count.
      tripStartAverageNumGPSPoints = ((tripStartAverageNumGPSPoints * (tripStartCount - 1))
          + drive.code) / tripStartCount;
    } else { // false in detection
      falseInDetectionCount = falseInDetectionCount + 1;
      falseInDetectionAverageDuration = ((falseInDetectionAverageDuration
          * (falseInDetectionCount - 1)) + drive.timestampMillis) / falseInDetectionCount;
      falseInDetectionAverageNumGPSPoints = ((falseInDetectionAverageNumGPSPoints
          * (falseInDetectionCount - 1)) + drive.code) / falseInDetectionCount;
    }
    // Totals update for both branches, using the same running-mean formula.
    totalCount = totalCount + 1;
    totalAverageDuration = ((totalAverageDuration
        * (totalCount - 1)) + drive.timestampMillis) / totalCount;
    totalAverageNumGPSPoints = ((totalAverageNumGPSPoints
        * (totalCount - 1)) + drive.code) / totalCount;
  }
}
