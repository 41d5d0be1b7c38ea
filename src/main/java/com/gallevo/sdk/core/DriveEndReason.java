/*
 * Reasons a drive ended, each carrying an integer swigValue that is given in declaration order
 * from a shared counter starting at 0. swigToEnum maps such an integer back to its constant.
 */
package com.gallevo.sdk.core;

public enum DriveEndReason {
    UNKNOWN,
    MANUAL,
    WALKING,
    TIMEOUT,
    OTHER;
    private final int swigValue;

    private DriveEndReason() {
        // With only this constructor in use, UNKNOWN gets 0, MANUAL 1, WALKING 2, TIMEOUT 3 and
        // OTHER 4.
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private DriveEndReason(int swigValue) {
        this.swigValue = swigValue;
        // Moves the counter past the explicit value so that constants declared after it continue
        // numbering from there.
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private DriveEndReason(DriveEndReason swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    public final int swigValue() {
        return this.swigValue;
    }

    /**
     * Tries the constant at the array index equal to the value first, then scans every constant,
     * and throws IllegalArgumentException if none matches; 3 gives TIMEOUT straight away, while 7
     * throws.
     */
    public static DriveEndReason swigToEnum(int swigValue) {
        DriveEndReason[] swigValues = (DriveEndReason[])DriveEndReason.class.getEnumConstants();
        if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            DriveEndReason[] values = swigValues;
            int count = swigValues.length;

            for(int index = 0; index < count; ++index) {
                DriveEndReason swigEnum = values[index];
                if(swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }

            throw new IllegalArgumentException("No enum " + DriveEndReason.class + " with value " + swigValue);
        }
    }

    // The counter behind the constants' values; a nested class, since an enum constructor can't
    // use the enum's own static fields.
    private static class SwigNext {
        private static int next = 0;
    }
}
