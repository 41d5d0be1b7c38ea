package com.gallevo.sdk.core;

/**
 * Marker interface with no methods.
 */
public interface TrackingObserver {
}
