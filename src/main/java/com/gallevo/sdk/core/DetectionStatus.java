/*
 * Mutable holder of an active flag and a RawMotionManager reference.
 */
package com.gallevo.sdk.core;

public final class DetectionStatus {
    public boolean active;
    public RawMotionManager state;
}
