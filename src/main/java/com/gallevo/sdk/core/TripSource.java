package com.gallevo.sdk.core;

import app.brilaro.Logger2;

public enum TripSource {
  UNKNOWN,
  MANUAL,
  AUTO;

  public final int swigValue() {
    return swigValue;
  }

  public static TripSource swigToEnum(int swigValue) {
    TripSource[] swigValues = TripSource.class.getEnumConstants();
    // The fast path applies when a code equals its constant's index; otherwise a linear scan runs,
    // and an unknown code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TripSource swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TripSource.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TripSource() {
    this.swigValue = Logger2.formatter++;
  }

  @SuppressWarnings("unused")
  private TripSource(int swigValue) {
    this.swigValue = swigValue;
    Logger2.formatter = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TripSource(TripSource swigEnum) {
    this.swigValue = swigEnum.swigValue;
    Logger2.formatter = this.swigValue+1;
  }

  private final int swigValue;
}
