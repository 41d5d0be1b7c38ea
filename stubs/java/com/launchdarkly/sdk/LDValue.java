// Stand-in for LaunchDarkly's LDValue (the LaunchDarkly client is not served here): a wrapped
// attribute or metric value.
package com.launchdarkly.sdk;

public final class LDValue {
    private final Object value;

    private LDValue(Object value) {
        this.value = value;
    }

    public static LDValue of(boolean value) { return new LDValue(value); }
    public static LDValue of(int value) { return new LDValue(value); }
    public static LDValue of(double value) { return new LDValue(value); }
    public static LDValue of(String value) { return new LDValue(value); }
    public static LDValue ofNull() { return new LDValue(null); }
    /** A boolean attribute's value. */
    public static LDValue k(boolean value) { return of(value); }

    /** Whether this is the null value. */
    public boolean g() {
        return value == null;
    }

    public Object value() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
