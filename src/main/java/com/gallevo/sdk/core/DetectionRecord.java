package com.gallevo.sdk.core;

/**
 * Holds an orientation and its sample time; both fields are public and mutable.
 */
public final class DetectionRecord {
    public Quaternion orientation;
    public long timestamp;
}
