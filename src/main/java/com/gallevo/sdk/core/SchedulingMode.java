/*
 * Two scheduling modes with stable integer values; findByValue reverses getValue and returns null
 * for any other integer, such as 2.
 */
package com.gallevo.sdk.core;

public enum SchedulingMode implements ValueHolder {
    User(0),
    BusinessHours(1);

    public final int value;

    SchedulingMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static SchedulingMode findByValue(int value) {
        switch (value) {
            case 0:
                return User;
            case 1:
                return BusinessHours;
            default:
                return null;
        }
    }
};
