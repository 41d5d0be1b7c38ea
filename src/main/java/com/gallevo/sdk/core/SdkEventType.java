/*
 * Kinds of SDK event, each with a fixed integer code that getValue exposes and findByValue maps
 * back to its constant.
 */
package com.gallevo.sdk.core;

public enum SdkEventType implements ValueHolder {
    Unknown(0),
    SdkSetup(1),
    Teardown(2),
    GeofenceBreach(3),
    ActivityRecognition(4),
    PeriodicJob(5),
    PermissionUpdate(6),
    SilentPushNotification(7),
    BackgroundProcessing(8),
    TripStart(9);
    
    /**
     * The code equals the declaration position here, but findByValue maps codes explicitly, so
     * reordering constants keeps lookups correct as long as the values stay as written.
     */
    public final int value;
    private SdkEventType(int value) {
        this.value = value;
    }
    
    /**
     * Codes 0 through 9 return their constant; any other code, such as -1 or 10, returns null,
     * which callers must handle.
     */
    public static SdkEventType findByValue(int value) {
        switch (value) {
            default:
                return null;
                
            case 9:
                return TripStart;
            case 8:
                return BackgroundProcessing;
            case 7:
                return SilentPushNotification;
            case 6:
                return PermissionUpdate;
            case 5:
                return PeriodicJob;
            case 4:
                return ActivityRecognition;
            case 3:
                return GeofenceBreach;
            case 2:
                return Teardown;
            case 1:
                return SdkSetup;
            case 0:
                return Unknown;
        }
    }
    
    @Override
    public int getValue() {
        return this.value;
    }
}
