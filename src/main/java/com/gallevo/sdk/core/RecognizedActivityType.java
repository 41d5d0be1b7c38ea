/*
 * Enumerates recognized activity types with integer codes and maps raw activity codes from the GMS
 * and HMS sources onto them.
 */
package com.gallevo.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum RecognizedActivityType {

    VEHICLE(0),
    BICYCLE(1),
    FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    /**
     * Code 6 has no constant, so the codes skip from 5 to 7.
     */
    WALKING(7),
    RUNNING(8);

    private final int value;

    RecognizedActivityType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @NotNull
    public static final RecognizedActivityTypeCompanion Companion = new RecognizedActivityTypeCompanion();

    /**
     * Each GMS code equals the constant's own value; any unlisted code, including 6, returns null.
     */
    public static final RecognizedActivityType fromGMS(int activityGms) {
        switch (activityGms) {
        case 0:
            return VEHICLE;
        case 1:
            return BICYCLE;
        case 2:
            return FOOT;
        case 3:
            return STILL;
        case 4:
            return UNKNOWN;
        case 5:
            return TILTING;
        case 7:
            return WALKING;
        case 8:
            return RUNNING;
        default:
            return null;
        }
    }

    /**
     * HMS codes are the same values plus 100, so 107 gives WALKING; 106 and any other unlisted
     * code return null.
     */
    public static final RecognizedActivityType fromHMS(int activityHms) {
        switch (activityHms) {
        case 100:
            return VEHICLE;
        case 101:
            return BICYCLE;
        case 102:
            return FOOT;
        case 103:
            return STILL;
        case 104:
            return UNKNOWN;
        case 105:
            return TILTING;
        case 107:
            return WALKING;
        case 108:
            return RUNNING;
        default:
            return null;
        }
    }
}
