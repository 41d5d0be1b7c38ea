package com.gallevo.sdk.core;

/**
 * Holds an event key and its detection time; both fields are public and mutable.
 */
public final class DetectionRecord {
    public AttributeKey event;
    public long timestamp;
}
