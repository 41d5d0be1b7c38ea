/*
 * Lists the drive states; DriveStateSwitchMap keys its tables by these constants' ordinals.
 */
package com.gallevo.sdk.core;

public enum DriveState {
  START,
  PARTIAL_TRIP,
  MAYBE_IN_DRIVE,
  HIGH_POWER_READY_FOR_DRIVE,
  IN_DRIVE,
  DRIVE_ENDING,
  DRIVE_ENDING_BY_WALKING,
  MANUAL_DRIVE,
  END,
  END_ON_PAUSE,
  TEARDOWN,
}
