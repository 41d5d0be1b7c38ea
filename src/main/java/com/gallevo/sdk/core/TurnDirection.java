package com.gallevo.sdk.core;

public enum TurnDirection {
  HARD_LEFT,
  HARD_RIGHT;

  @SuppressWarnings("unused")
  public static TurnDirection swigToEnum(int swigValue) {
    TurnDirection[] swigValues = TurnDirection.class.getEnumConstants();
    // Fast path for values that match their ordinal. Otherwise it scans all constants, and an
    // unknown value throws rather than returning null.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }

    for (TurnDirection swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }

    throw new IllegalArgumentException("No enum " + TurnDirection.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TurnDirection() {
    // Constants without an explicit value take the next value of SwigNext.next and
    // advance it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TurnDirection(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so later implicit constants continue from value + 1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TurnDirection(TurnDirection swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  @SuppressWarnings("unused")
  public final int swigValue() {
    return swigValue;
  }

  private final int swigValue;

  // The counter behind the constants' values; a nested class, since an enum constructor can't
  // use the enum's own static fields.
  private static class SwigNext {
    private static int next = 0;
  }
}
