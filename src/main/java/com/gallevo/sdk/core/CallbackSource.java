/*
 * Names two callback sources, each tied to a fixed integer code that getValue returns and
 * findByValue maps back to its constant.
 */
package com.gallevo.sdk.core;

public enum CallbackSource implements ValueHolder {
    LocationManager(0),
    CollisionCallbackDelay(1);

    public final int value;

    private CallbackSource(int i) {
        this.value = i;
    }

    public static CallbackSource findByValue(int i) {
        if (i == 0) {
            return LocationManager;
        }
        // Codes other than 0 and 1, negatives included, return null.
        if (i != 1) {
            return null;
        }
        return CollisionCallbackDelay;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
