package com.gallevo.sdk.core;

/**
 * Single-method callback that receives each DetectionResult delivered to it.
 */
public interface TripEventListener {
    void onTripEvent(DetectionResult detectionResult);
}
