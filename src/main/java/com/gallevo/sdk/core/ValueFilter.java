/*
 * Generic ActiveTripUploader built only through create, whose accept defers to the superclass.
 */
package com.gallevo.sdk.core;

public final class ValueFilter<V> extends ActiveTripUploader<V> {

    private ValueFilter() {
    }

    public static <V> ValueFilter<V> create() {
        return new ValueFilter<>();
    }

    @Override
    public final boolean accept(V value) {
        return super.accept(value);
    }

}
