/*
 * Lists the results of enabling a component, each tied to an integer for native interop, with
 * swigToEnum mapping an integer back to its constant.
 */
package com.gallevo.sdk.core;

public enum ComponentResult {

    OK,

    ERR_COMPONENT_NOT_SUPPORTED,

    ERR_COMPONENT_ALREADY_ENABLED,

    ERR_TRIP_IN_PROGRESS,

    ERR_OTHER;

    private final int swigValue;

    public static ComponentResult swigToEnum(int swigValue) {
        ComponentResult[] swigValues = ComponentResult.class.getEnumConstants();
        // Fast path: when the values run from zero in declaration order, a value is also its array
        // index; otherwise a linear scan runs, and a value that matches nothing throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (ComponentResult swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + ComponentResult.class + " with value " + swigValue);
    }

    private ComponentResult() {
        // Only this constructor is used, so the values run from OK = 0 to ERR_OTHER = 4.
        this.swigValue = SwigNext.next++;
    }

    private ComponentResult(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private ComponentResult(ComponentResult swigEnum) {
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
