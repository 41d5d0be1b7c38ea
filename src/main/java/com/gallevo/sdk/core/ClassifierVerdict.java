/*
 * Carries one classifier result: a verdict code, its probability and an opaque string, each of
 * which may be null.
 */
package com.gallevo.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassifierVerdict {
  public final Integer verdict;

  public final Double probability;

  public final String opaqueData;

  public ClassifierVerdict(final Integer verdict, final Double confidence, final String data) {
    this.verdict = verdict;
    this.probability = confidence;
    this.opaqueData = data;
  }

  /**
   * Null fields are left out rather than written as JSON null, e.g. verdict 2 with the other two
   * null gives {"verdict":2}.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    if (verdict != null) {
      json.put("verdict", verdict.intValue());
    }
    if (probability != null) {
      json.put("probability", probability.doubleValue());
    }
    if (opaqueData != null) {
      json.put("opaqueData", opaqueData);
    }
    return json;
  }
}
