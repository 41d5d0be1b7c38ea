package com.gallevo.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TripStartMetric {

  /**
   * Duration of the trip.
   */
  public long duration;

  /**
   * Next state in the state machine.
   */
  public String nextState;

  /**
   * Reason for the transition to next state in the state machine.
   */
  public String nextStateReason;

  /**
   *  Previous activity type detector's confidence in drive
   */
  public int previousActivityInDriveConfidence;

  /**
   * Current activity type detector's confidence in drive
   */
  public int currentActivityInDriveConfidence;

  /**
   * Start timestamp of trip.
   */
  public long startTimestamp;

  /**
   * Id of the trip start detector.
   */
  public String tripStartDetectorId;

  public TripStartMetric() {}

  /**
   * Create {@code TripStartMetric} from json. If an exception occurs during the creation of the
   * object (for example, no such json field), the fields not yet read keep their defaults and the
   * error is logged.
   *
   * @param json a json object that represents a trip start metric
   */
  public TripStartMetric(JSONObject json) {
    try {
      // Fields are read in order. A missing or mistyped required field stops here, leaving it and
      // all later fields at their defaults.
      duration = json.getLong("duration");
      nextState = json.getString("nextState");
      nextStateReason = json.getString("nextStateReason");
      previousActivityInDriveConfidence = json.getInt("previousActivityInDriveConfidence");
      currentActivityInDriveConfidence = json.getInt("currentActivityInDriveConfidence");
      // Optional: -1 when the key is absent or not a number.
      startTimestamp = json.optLong("startTimestamp", -1);
      // Optional: null when the key is absent.
      tripStartDetectorId = json.has("tripStartDetectorId") ? json.getString("tripStartDetectorId") : null;
    } catch (JSONException e) {
      SdkLog.debug("Couldn't extract field from JSON object when creating metric: "+ e.getMessage());
    }
  }
}
