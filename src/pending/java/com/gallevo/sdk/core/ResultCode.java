package com.gallevo.sdk.core;

public enum ResultCode {
  OK,
  ERROR;

  public final int swigValue() {
      return swigValue;
  }

  /**
   * Values come from NetworkUtils.swigCounter when the enum initialises. The direct index is used only
   * when a value equals its ordinal, otherwise the scan runs. Unknown values throw
   * IllegalArgumentException.
   */
  public static ResultCode swigToEnum(int swigValue) {
      ResultCode[] swigValues = ResultCode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ResultCode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ResultCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ResultCode() {
    this.swigValue = NetworkUtils.swigCounter++;
  }

  @SuppressWarnings("unused")
  private ResultCode(int swigValue) {
    this.swigValue = swigValue;
    NetworkUtils.swigCounter = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ResultCode(ResultCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    NetworkUtils.swigCounter = this.swigValue+1;
  }

  private final int swigValue;
}
