/*
 * Lookup tables that turn an enum constant's ordinal into a fixed case number starting at 1, so
 * switches on GallevoDriveDetectionMode and DriveState keep working by those numbers even if the
 * constants are reordered. Each array is sized to its enum's constant count, and any slot not
 * filled stays 0.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.GallevoDriveDetectionMode;

public abstract class ModeSwitchMap {
  public static final int[] $SwitchMap$com$gallevo$sdk$GallevoDriveDetectionMode = new int[GallevoDriveDetectionMode.values().length];
  public static final int[] $SwitchMap$com$gallevo$sdk$i$TripState;

  static {
    // Each assignment is wrapped so that a constant missing at runtime raises NoSuchFieldError,
    // which is swallowed. That slot then stays 0 instead of class initialisation failing.
    try {
      $SwitchMap$com$gallevo$sdk$GallevoDriveDetectionMode[GallevoDriveDetectionMode.AUTO_OFF.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$GallevoDriveDetectionMode[GallevoDriveDetectionMode.AUTO_ON.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    // Sized from DriveState; for example, DRIVE_ENDING maps to 8 whatever its ordinal is.
    $SwitchMap$com$gallevo$sdk$i$TripState = new int[DriveState.values().length];
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.TEARDOWN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.MANUAL_DRIVE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.END_ON_PAUSE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.END.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.START.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.HIGH_POWER_READY_FOR_DRIVE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.MAYBE_IN_DRIVE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.DRIVE_ENDING.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.DRIVE_ENDING_BY_WALKING.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.IN_DRIVE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$gallevo$sdk$i$TripState[DriveState.PARTIAL_TRIP.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
  }
}
