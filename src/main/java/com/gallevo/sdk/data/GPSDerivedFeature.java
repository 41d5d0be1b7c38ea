package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** A feature the trip processor derived from the fixes (name and value). */
public class GPSDerivedFeature extends DataPoint {

  public String name;
  public double value;

  public GPSDerivedFeature() {
  }

  @Override
  public int uploadSizeBytes() {
    return 16 + (name == null ? 0 : name.length());
  }
}
