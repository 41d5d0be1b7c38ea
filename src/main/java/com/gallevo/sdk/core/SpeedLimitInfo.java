/*
 * A mutable speed-limit point that serializes to a JSONObject with snake_case keys.
 */
package com.gallevo.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeedLimitInfo {
  public double latitude;
  public double longitude;
  public long speedLimitBeginTimestamp;
  public int course;
  public double rawSpeed;

  public final JSONObject toJson() {
    try {
      final JSONObject json = new JSONObject();
      json.put("latitude", latitude);
      json.put("longitude", longitude);
      json.put("speed_limit_begin_timestamp", speedLimitBeginTimestamp);
      json.put("course", course);
      json.put("raw_speed", rawSpeed);
      return json;
    } catch (JSONException e) {
      // org.json rejects NaN or infinite doubles, so a non-finite coordinate or rawSpeed makes
      // toJson return null.
      return null;
    }
  }
}
