/*
 * Maps the two drive detection modes to integer codes, AutoOn to 0 and AutoOff to 1, and back
 * again; findByValue returns null for any other code.
 */
package com.gallevo.sdk.core;

public enum DriveDetectionModeCode implements ValueHolder {

  AutoOn(0),

  AutoOff(1);

  public final int value;

  private DriveDetectionModeCode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static DriveDetectionModeCode findByValue(int value) {
    switch (value) {
      case 0:
        return DriveDetectionModeCode.AutoOn;
      case 1:
        return DriveDetectionModeCode.AutoOff;
      default:
        return null;
    }
  }

}
