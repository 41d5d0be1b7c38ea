package com.gallevo.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Running averages of the GPS usage events of one tag: how many, their mean duration and their
 * mean number of points. Stored as JSON by GpsUsageMetricGenerator.
 */
public final class AverageMetric {
  public int count;
  public double averageDuration;
  public double averageNumPoints;

  public AverageMetric() {
  }

  /** Rebuilds a metric from the object its generator saved. */
  public AverageMetric(JSONObject json) throws JSONException {
    this.count = json.getInt("count");
    this.averageDuration = json.getDouble("averageDuration");
    this.averageNumPoints = json.getDouble("averageNumPoints");
  }

  /** Adds one event to the averages. */
  public void update(GpsUsageEvent event) {
    count++;
    averageDuration += (event.durationMillis - averageDuration) / count;
    averageNumPoints += (event.numPoints - averageNumPoints) / count;
  }
}
