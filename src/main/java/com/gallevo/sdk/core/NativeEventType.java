/*
 * Enum of native event kinds, each carrying an integer value, with swigToEnum mapping a value back
 * to its constant. Every constant here uses the no-argument constructor, so values run from 0 to
 * 12 in declaration order.
 */
package com.gallevo.sdk.core;

public enum NativeEventType {
  Unknown,
  AggressiveAcceleration,
  DeviceInMount,
  HardBrake,
  OverSpeeding,
  PhoneUse,
  Collision,
  NearCollision,
  HardTurn,
  PhoneTap,
  StopSignViolation,
  HandsFreePhoneCall,
  PassiveDistraction;

  public final int swigValue() {
    return this.swigValue;
  }

  public static NativeEventType swigToEnum(int swigValue) {
    NativeEventType[] swigValues = NativeEventType.class.getEnumConstants();
    // Fast path: when the value is also a valid index whose constant holds that value, that
    // constant is returned directly. Otherwise a linear scan runs, and an unmatched value such as
    // 13 or -1 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    } else {
      for (NativeEventType swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException("No enum " + NativeEventType.class + " with value " + swigValue);
    }
  }

  private NativeEventType() {
    this.swigValue = SwigNext.next++;
  }

  private NativeEventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private NativeEventType(com.gallevo.sdk.core.NativeEventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue + 1;
  }

  private final int swigValue;

  // The counter behind the constants' values; a nested class, since an enum constructor can't
  // use the enum's own static fields.
  private static class SwigNext {
    private static int next = 0;
  }
}
