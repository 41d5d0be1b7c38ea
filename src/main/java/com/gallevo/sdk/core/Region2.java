/*
 * Two region codes with values 0 and 1; findByValue maps those back to constants and returns null
 * for any other integer.
 */
package com.gallevo.sdk.core;

public enum Region2 implements ValueHolder {
    US(0),
    EU(1);

    public final int value;

    private Region2(int value) {
        this.value = value;
    }

    public static Region2 findByValue(int value) {
        if (value != 0) {
            if (value != 1) {
                return null;
            }
            return EU;
        }
        return US;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
