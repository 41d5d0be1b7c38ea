/*
 * Two states, each carrying an int code; findByValue maps 0 and 1 back to their constants and
 * returns null for any other code, such as 2.
 */
package com.gallevo.sdk.core;

public enum Resolvability implements ValueHolder {
    Unresolvable(0),
    Resolvable(1);

    public final int value;

    public static Resolvability findByValue(int code) {
        if (code == 0) {
            return Unresolvable;
        }
        if (code != 1) {
            return null;
        }
        return Resolvable;
    }

    @Override
    public int getValue() {
        return value;
    }

    Resolvability(int code) {
        this.value = code;
    }
}
