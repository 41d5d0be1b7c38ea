package com.gallevo.sdk.core;

/**
 * How many times one state transition was seen; TsmTransitionMetricGenerator keeps one per pair of
 * states.
 */
public final class NamedNavType {
    public int count;

    public NamedNavType() {
    }

    public NamedNavType(int count) {
        this.count = count;
    }
}
