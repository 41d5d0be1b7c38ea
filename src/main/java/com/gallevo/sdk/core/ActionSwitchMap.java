package com.gallevo.sdk.core;

public enum ActionSwitchMap {
  OK,

  ERR_COMPONENT_NOT_SUPPORTED,

  ERR_COMPONENT_NOT_ENABLED,

  ERR_TRIP_IN_PROGRESS,

  ERR_OTHER;

  /**
   * Numeric value of this constant, which is what swigToEnum looks up.
   */
  public final int swigValue() {
    return swigValue;
  }

  public static ActionSwitchMap swigToEnum(int swigValue) {
    ActionSwitchMap[] swigValues = ActionSwitchMap.class.getEnumConstants();
    // Fast path: when the value equals the constant's index, use it directly; otherwise scan every
    // constant.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (ActionSwitchMap swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    // An unknown value throws rather than returning null.
    throw new IllegalArgumentException("No enum " + ActionSwitchMap.class + " with value " + swigValue);
  }

  /**
   * Takes the current SwigNext.next and increments it, so values follow declaration order.
   */
  private ActionSwitchMap() {
    this.swigValue = SwigNext.next++;
  }

  private ActionSwitchMap(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private ActionSwitchMap(ActionSwitchMap swigEnum) {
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
