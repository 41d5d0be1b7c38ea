/*
 * Sources that can start a drive, each tied to a fixed integer code exposed through ValueHolder;
 * findByValue turns a code back into its constant.
 */
package com.gallevo.sdk.core;

public enum DriveStartSource implements ValueHolder {
    /**
     * A real constant with code -1, distinct from the null that findByValue returns for codes it
     * does not know.
     */
    Invalid(-1),
    Manual(0),
    Auto(1),
    GoogleActivity(2),
    NoActivityDisplacement(3),
    NoPowerLocationDisplacement(4),
    GeofenceBreach(5),
    SignificantLocation(6),
    InvalidGeofence(7),
    HighPowerLocationDisplacement(8),
    GeofenceEntryBreach(9),
    AppleActivity(10),
    AppleVisit(11),
    Bluetooth(12),
    Beacon(13),
    GoogleActivityTransition(14),
    HmsActivityTransition(15);

    public final int value;

    DriveStartSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Codes outside -1 to 15 return null rather than throwing, so callers must check for it; 14
     * gives GoogleActivityTransition and 16 gives null. A new constant needs its own case here as
     * well.
     */
    public static DriveStartSource findByValue(int value) {
        switch(value) {
            case -1:
                return Invalid;
            case 0:
                return Manual;
            case 1:
                return Auto;
            case 2:
                return GoogleActivity;
            case 3:
                return NoActivityDisplacement;
            case 4:
                return NoPowerLocationDisplacement;
            case 5:
                return GeofenceBreach;
            case 6:
                return SignificantLocation;
            case 7:
                return InvalidGeofence;
            case 8:
                return HighPowerLocationDisplacement;
            case 9:
                return GeofenceEntryBreach;
            case 10:
                return AppleActivity;
            case 11:
                return AppleVisit;
            case 12:
                return Bluetooth;
            case 13:
                return Beacon;
            case 14:
                return GoogleActivityTransition;
            case 15:
                return HmsActivityTransition;
            default:
                return null;
        }
    }
}
