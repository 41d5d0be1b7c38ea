package com.gallevo.sdk.core;

public enum NativeVehicleType {
  CAR,
  MOTORCYCLE;

  public final int swigValue() {
      return swigValue;
  }

  /**
   * Values come from SwigNext.next when the enum initialises. The direct index is used
   * only when a value equals its ordinal, otherwise the scan runs. Unknown values throw
   * IllegalArgumentException.
   */
  public static NativeVehicleType swigToEnum(int swigValue) {
      NativeVehicleType[] swigValues = NativeVehicleType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (NativeVehicleType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + NativeVehicleType.class + " with value " + swigValue);
  }

  private NativeVehicleType() {
    this.swigValue = SwigNext.next++;
  }

  private NativeVehicleType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private NativeVehicleType(NativeVehicleType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // The counter behind the constants' values; a nested class, since an enum constructor can't
  // use the enum's own static fields.
  private static class SwigNext {
    private static int next = 0;
  }
}
