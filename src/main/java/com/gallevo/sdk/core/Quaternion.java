package com.gallevo.sdk.core;

/**
 * An orientation quaternion (w + xi + yj + zk).
 */
public final class Quaternion {
    /** Squared norms below this are taken as zero. */
    public static final double EPSILON = 1.0E-6D;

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
