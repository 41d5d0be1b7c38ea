/*
 * Enumerates GPS accuracy levels, each carrying an explicit integer value that swigToEnum turns
 * back into a constant.
 */
package com.gallevo.sdk.core;

public enum GpsAccuracy {
    NOT_AVAILABLE(0),
  LOW(1),
  HIGH(2),
  FNOL_LOW(3);

    private final int swigValue;


    GpsAccuracy() {
        this.swigValue = SwigNext.next++;
    }


    /**
     * Tries the value as an array index first; the declared values 0 to 3 equal the ordinals, so
     * swigToEnum(2) returns HIGH at once, while 7 fails both the index check and the scan and
     * throws.
     */
    public static GpsAccuracy swigToEnum(int swigValue) {
        GpsAccuracy[] swigValues = GpsAccuracy.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (GpsAccuracy swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + GpsAccuracy.class + " with value " + swigValue);
    }



    GpsAccuracy(int swigValue) {
        this.swigValue = swigValue;
        // Keeps the counter one past the last explicit value for the no-argument constructor.
        SwigNext.next = swigValue + 1;
    }


    GpsAccuracy(GpsAccuracy swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }


    public final int swigValue() {
        return swigValue;
    }

    // The counter behind the constants' values; a nested class, since an enum constructor can't
    // use the enum's own static fields.
    private static class SwigNext {
        private static int next = 0;
    }
}
