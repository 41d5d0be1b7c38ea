package com.gallevo.sdk.core;

/**
 * Holds an orientation sample and its time; both fields are public and mutable.
 */
public final class DetectionRecord {
    public Quaternion orientation;
    public long timestamp;
}
