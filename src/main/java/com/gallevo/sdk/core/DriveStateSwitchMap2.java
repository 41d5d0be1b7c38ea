/*
 * Builds a lookup table from each DriveState constant's ordinal to a case number from 1 through
 * 11, so switch code can branch on a dense int instead of on the enum itself. The table is filled
 * once, when the class is first loaded, and is read through the public static array.
 */
package com.gallevo.sdk.core;

public abstract class DriveStateSwitchMap2 {
    /**
     * Sized to the enum's constant count at load time; any ordinal not assigned below keeps the
     * default 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$com$gallevo$sdk$core$DriveState = new int[DriveState.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from the enum at run time,
        // which raises NoSuchFieldError, skips only that entry; START still maps to 1 even if a
        // later constant is gone.
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.START.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.MANUAL_DRIVE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.END_ON_PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.END.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.TEARDOWN.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.PARTIAL_TRIP.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.IN_DRIVE.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.DRIVE_ENDING.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.DRIVE_ENDING_BY_WALKING.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.HIGH_POWER_READY_FOR_DRIVE.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$DriveState[DriveState.MAYBE_IN_DRIVE.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
    }
}
