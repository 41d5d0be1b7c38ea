package com.gallevo.sdk.core;

/**
 * Maps DriveState ordinals to case numbers 1 to 11; 0 means unmapped.
 */
public abstract class DriveStateSwitchMap {

    public static final int[] sDriveStateSwitchMap = new int[DriveState.values().length];

    static {
        // Each try catches NoSuchFieldError, so a constant absent at runtime leaves its slot 0.
        // The remaining entries are still filled. Numbers stay bound to constants even if
        // DriveState is reordered.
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
