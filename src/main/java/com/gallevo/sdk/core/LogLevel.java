/*
 * Log levels carrying integer values that are assigned from a counter in declaration order. Every
 * constant uses the no-argument constructor, so DEBUG is 0 and ERROR is 3. swigToEnum maps an
 * integer back to its constant.
 */
package com.gallevo.sdk.core;

public enum LogLevel {
  LOGLEVEL_DEBUG,
  LOGLEVEL_INFO,
  LOGLEVEL_WARN,
  LOGLEVEL_ERROR;

  private final int swigValue;

  private LogLevel() {
    // Post-increment: this constant takes the current counter value, and the next constant gets
    // one more.
    swigValue = SwigNext.next++;
  }

  private LogLevel(final int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so that later implicitly numbered constants continue after this explicit
    // value.
    SwigNext.next = swigValue + 1;
  }

  private LogLevel(final LogLevel swigEnum) {
    swigValue = swigEnum.swigValue;
    SwigNext.next = swigValue + 1;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static LogLevel swigToEnum(final int swigValue) {
    final LogLevel[] swigValues = LogLevel.class.getEnumConstants();
    // Fast path for when values equal positions; otherwise it scans. An unknown value such as 7
    // throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (final LogLevel swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException(
        "No enum " + LogLevel.class + " with value " + swigValue);
  }

  // The counter behind the constants' values; a nested class, since an enum constructor can't
  // use the enum's own static fields.
  private static class SwigNext {
    private static int next = 0;
  }
}
