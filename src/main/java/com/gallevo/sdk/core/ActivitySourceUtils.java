package com.gallevo.sdk.core;

import com.gallevo.sdk.data.RecognizedActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provider a recognized activity came from: the "source" entry that may lead its activity
 * list (for example "hms"), or null when the list has none.
 */
public final class ActivitySourceUtils {

  private ActivitySourceUtils() {
  }

  public static String getActivitySource(RecognizedActivity recognizedActivity) {
    if (recognizedActivity.activity == null) {
      return null;
    }
    try {
      JSONArray activities = new JSONArray(recognizedActivity.activity);
      if (activities.length() > 0) {
        JSONObject first = activities.getJSONObject(0);
        if (first.has("source")) {
          return first.getString("source");
        }
      }
    } catch (JSONException e) {
      SdkUtils.logDebug("ActivitySourceUtils", "getActivitySource",
          "Unreadable activity list: %s", e.toString());
    }
    return null;
  }
}
