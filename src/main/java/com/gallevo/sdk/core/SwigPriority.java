/*
 * Priority levels NA and ONE to FIVE, each tied to an explicit integer code (-1, then 1 to 5) that
 * swigToEnum maps back to its constant.
 */
package com.gallevo.sdk.core;

public enum SwigPriority {
  NA(-1),
  ONE(1),
  TWO(2),
  THREE(3),
  FOUR(4),
  FIVE(5);

  public final int swigValue() {
      return swigValue;
  }

  public static SwigPriority swigToEnum(int swigValue) {
      SwigPriority[] swigValues = SwigPriority.class.getEnumConstants();
      // For 1 to 5 the code equals the ordinal, so swigValues[3] is THREE. -1 fails the range
      // check and the scan finds NA. 0 indexes NA, whose code is -1, so 0 and 6 both reach the
      // exception.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SwigPriority swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SwigPriority.class + " with value " + swigValue);
  }

  private SwigPriority() {
    this.swigValue = SwigNext.next++;
  }

  private SwigPriority(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private SwigPriority(SwigPriority swigEnum) {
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
