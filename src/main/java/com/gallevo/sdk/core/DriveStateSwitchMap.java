/*
 * Builds two static tables, each indexed by a DriveState ordinal, that give each state a case
 * number from 1 to 11 in two different orders. Both arrays are sized from DriveState.values(), so
 * every constant has a slot, and a slot that is never assigned reads 0. Each assignment catches
 * NoSuchFieldError, so a constant that cannot be resolved leaves its slot at 0 instead of failing
 * class initialization. The arrays are public and mutable, so any write changes the mapping for
 * every reader.
 */
package com.gallevo.sdk.core;

/**
 * Maps each {@link DriveState} ordinal to a switch case index.
 */
public abstract class DriveStateSwitchMap {
  /**
   * In the first table START is 1, HIGH_POWER_READY_FOR_DRIVE is 2, and so on up to TEARDOWN at
   * 11. For example, IN_DRIVE has ordinal 4 and holds 4.
   */
  public static final int[] $SwitchMap$com$gallevo$sdk$i$DriveState =
      new int[DriveState.values().length];

  /**
   * The second table uses another order: PARTIAL_TRIP is 1, IN_DRIVE is 2, and START is 8. So slot
   * 0 (START) holds 8 here but 1 in the first table.
   */
  public static final int[] sDriveStateSwitchMap = new int[DriveState.values().length];

  static {
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.HIGH_POWER_READY_FOR_DRIVE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.MAYBE_IN_DRIVE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.IN_DRIVE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.DRIVE_ENDING.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.DRIVE_ENDING_BY_WALKING.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.MANUAL_DRIVE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.PARTIAL_TRIP.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.END_ON_PAUSE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.END.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$i$DriveState[DriveState.TEARDOWN.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    // Each of the numbers 1 to 11 is used once in this table, so no two states share a case.
    try {
        sDriveStateSwitchMap[DriveState.PARTIAL_TRIP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.IN_DRIVE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.DRIVE_ENDING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.DRIVE_ENDING_BY_WALKING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.HIGH_POWER_READY_FOR_DRIVE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.MAYBE_IN_DRIVE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.MANUAL_DRIVE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.START.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.END_ON_PAUSE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.END.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
        sDriveStateSwitchMap[DriveState.TEARDOWN.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
  }
}
