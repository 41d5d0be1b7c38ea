/*
 * Builds lookup tables that turn each constant of two enums, the drive detection mode and
 * DriveState, into a small case number starting at 1, indexed by the constant's ordinal. Code can
 * switch on these numbers rather than on the enum values themselves. Any constant not assigned
 * here keeps the default 0. Both tables are filled once, in the static initializer, when the class
 * loads.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.GallevoDriveDetectionMode;

public abstract class DriveModeSwitchMap {
    /**
     * Sized by values().length so every ordinal is a valid index, including those of constants
     * that get no case number.
     */
    public static final int[] $SwitchMap$com$gallevo$sdk$GallevoDriveDetectionMode = new int[GallevoDriveDetectionMode.values().length];
    public static final int[] $SwitchMap$com$gallevo$sdk$core$DriveState;

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time only
        // leaves its slot at 0. That case shows up as NoSuchFieldError, and without the try it
        // would fail class loading.
        try {
            $SwitchMap$com$gallevo$sdk$GallevoDriveDetectionMode[GallevoDriveDetectionMode.AUTO_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$GallevoDriveDetectionMode[GallevoDriveDetectionMode.AUTO_ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The second table is created inside the initializer, before its slots are set. For
        // example, the slot at IN_DRIVE's ordinal ends up holding 5, which selects the fifth case.
        $SwitchMap$com$gallevo$sdk$core$DriveState = new int[DriveState.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.MAYBE_IN_DRIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.PARTIAL_TRIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.HIGH_POWER_READY_FOR_DRIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.IN_DRIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.DRIVE_ENDING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.DRIVE_ENDING_BY_WALKING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.MANUAL_DRIVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.END_ON_PAUSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.END.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.TEARDOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
