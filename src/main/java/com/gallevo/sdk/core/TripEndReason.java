/*
 * Numbers each trip end reason with a fixed integer, which getValue exposes and findByValue maps
 * back to the constant.
 */
package com.gallevo.sdk.core;

public enum TripEndReason implements ValueHolder {
    AutoOff(0),
    ManualStop(1),
    ManualStart(2),
    Teardown(3),

    WalkingActivity(4),
    WalkingDetector(5),
    DriveTimeout(6),
    AlvaRex(7),
    InvalidTrip(8),
    LowDisplacement(9),
    FalseDetection(10),
    MaxTripTime(11),
    EndedOnPause(12),
    BusinessHours(13),
    ;

    public final int value;

    TripEndReason(int value) {
        this.value = value;
    }


    @Override
    public int getValue() {
        return value;
    }

    /**
     * Inverts value through an explicit switch, so a new constant needs its own case here; values
     * outside 0 to 13, such as 14 or -1, return null rather than throwing.
     */
    public static TripEndReason findByValue(int value) {
        switch(value) {
            case 0: return AutoOff;
            case 1: return ManualStop;
            case 2: return ManualStart;
            case 3: return Teardown;
            case 4: return WalkingActivity;
            case 5: return WalkingDetector;
            case 6: return DriveTimeout;
            case 7: return AlvaRex;
            case 8: return InvalidTrip;
            case 9: return LowDisplacement;
            case 10: return FalseDetection;
            case 11: return MaxTripTime;
            case 12: return EndedOnPause;
            case 13: return BusinessHours;
            default: return null;
        }
    }
}
