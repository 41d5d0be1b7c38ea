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

  /**
   * Values 1 to 5 equal their constants' ordinals and hit the direct index. NA (-1) fails the
   * range check and is found by the scan. Any other value, including 0, throws
   * IllegalArgumentException.
   */
  public static SwigPriority swigToEnum(int swigValue) {
      SwigPriority[] swigValues = SwigPriority.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SwigPriority swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SwigPriority.class + " with value " + swigValue);
  }

  private SwigPriority() {
    this.swigValue = SdkUtils.logSequence++;
  }

  private SwigPriority(int swigValue) {
    this.swigValue = swigValue;
    SdkUtils.logSequence = swigValue+1;
  }

  private SwigPriority(SwigPriority swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SdkUtils.logSequence = this.swigValue+1;
  }

  private final int swigValue;
}
