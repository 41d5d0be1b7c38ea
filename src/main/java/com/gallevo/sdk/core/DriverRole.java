/*
 * Enum of a person's role in a trip. Each constant carries an integer value that, by default,
 * counts up from 0 in declaration order: UNKNOWN is 0, DRIVER 1 and PASSENGER 2. swigToEnum maps
 * an integer back to its constant.
 */
package com.gallevo.sdk.core;

public enum DriverRole {
    UNKNOWN,
    DRIVER,
    PASSENGER;

    public final int swigValue() {
        return this.swigValue;
    }

    public static DriverRole swigToEnum(int value) {
        DriverRole[] values = DriverRole.class.getEnumConstants();
        // Fast path for values that match their position in the array; for example, 2 returns
        // PASSENGER directly.
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        // Otherwise every constant is scanned, which covers values that were set explicitly and do
        // not follow the ordinal sequence.
        for (DriverRole item : values) {
            if (item.swigValue == value) {
                return item;
            }
        }
        // An unknown value, such as -1 or 3, throws rather than returning null.
        throw new IllegalArgumentException("No enum " + DriverRole.class + " with value " + value);
    }

    private DriverRole() {
        this.swigValue = SwigNext.next++;
    }

    private DriverRole(int swigValue) {
        this.swigValue = swigValue;
        // Setting next to one past the given value makes later no-argument constants continue
        // numbering from there.
        SwigNext.next = swigValue + 1;
    }

    private DriverRole(DriverRole swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    // The counter behind the constants' values; a nested class, since an enum constructor can't
    // use the enum's own static fields.
    private static class SwigNext {
        private static int next = 0;
    }
}
