package com.gallevo.sdk.core;

/** A device orientation as a quaternion (w + xi + yj + zk). */
public final class Quaternion {

    /** Below this squared norm a quaternion counts as zero and has no inverse. */
    public static final double EPSILON = 1.0E-6d;

    public final double w;
    public final double x;
    public final double y;
    public final double z;

    public Quaternion(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
