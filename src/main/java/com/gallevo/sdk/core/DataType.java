/*
 * Assigns each kind of recorded data a fixed integer code, read through getValue, and findByValue
 * maps a code back to its constant. The codes are not contiguous, running 1 to 27 and then 31 to
 * 36, so a constant's ordinal does not match its code and lookup must go through the explicit
 * switch, not values()[code].
 */
package com.gallevo.sdk.core;

public enum DataType implements ValueHolder {
    Trip(1),
    Event(2),
    Battery(3),
    Motion(4),
    GPS(5),
    GeoFence(6),
    Driver(7),
    ClientSnapshot(8),
    RecognizedActivity(9),
    ClientApplicationSettings(10),
    AccidentMotion(11),
    RawAccelerometer(12),
    RawGravity(13),
    AccidentRawAccelerometer(14),
    AccidentRawGravity(15),
    SdkLog(16),
    TripSummary(17),
    AccidentSummary(18),
    SpeedBand(19),
    SdkMetric(20),
    TripFeedback(21),
    EventFeedback(22),
    SpeedLimitQueryPoint(23),
    Fare(24),
    TripTrailPoint(25),
    InsurancePeriodEvent(26),
    PhoneScreenTap(27),
    /**
     * Codes jump from 27 to 31 here; 28, 29 and 30 have no constant.
     */
    CPUData(31),
    Barometer(32),
    ProcessedDebugData(33),
    SdkHealth(34),
    PauseTrackingInfo(35),
    DistractedDrivingPhoneState(36),
    ;
    public final int value;

    // Direct Conversion
    public static DataType findByValue(int value) {
        // Every case must be kept in step with the constant list above; a constant added without a
        // case can't be found by its code.
        switch(value) {
            case 1:
                return Trip;
            case 2:
                return Event;
            case 3:
                return Battery;
            case 4:
                return Motion;
            case 5:
                return GPS;
            case 6:
                return GeoFence;
            case 7:
                return Driver;
            case 8:
                return ClientSnapshot;
            case 9:
                return RecognizedActivity;
            case 10:
                return ClientApplicationSettings;
            case 11:
                return AccidentMotion;
            case 12:
                return RawAccelerometer;
            case 13:
                return RawGravity;
            case 14:
                return AccidentRawAccelerometer;
            case 15:
                return AccidentRawGravity;
            case 16:
                return SdkLog;
            case 17:
                return TripSummary;
            case 18:
                return AccidentSummary;
            case 19:
                return SpeedBand;
            case 20:
                return SdkMetric;
            case 21:
                return TripFeedback;
            case 22:
                return EventFeedback;
            case 23:
                return SpeedLimitQueryPoint;
            case 24:
                return Fare;
            case 25:
                return TripTrailPoint;
            case 26:
                return InsurancePeriodEvent;
            case 27:
                return PhoneScreenTap;
            case 31:
                return CPUData;
            case 32:
                return Barometer;
            case 33:
                return ProcessedDebugData;
            case 34:
                return SdkHealth;
            case 35:
                return PauseTrackingInfo;
            case 36:
                return DistractedDrivingPhoneState;
        }
        // Reached for any unlisted code, such as 0, 28 or 37, so callers get null rather than an
        // exception.
        return null;
    }

    /**
     * Each code is given once here; nothing checks that two constants don't share one.
     */
    private DataType(int value){
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
