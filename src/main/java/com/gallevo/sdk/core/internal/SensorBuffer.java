package com.gallevo.sdk.core.internal;

/**
 * Up to ten 100Hz sensor samples waiting to be forwarded to the trip processor together. Each
 * sample is a flag (true for acceleration, false for rotation), a timestamp and three values.
 */
public final class SensorBuffer {
    public static final int CAPACITY = 10;

    public int count;
    public final boolean[] flags = new boolean[CAPACITY];
    public final long[] times = new long[CAPACITY];
    public final double[] valuesA = new double[CAPACITY];
    public final double[] valuesB = new double[CAPACITY];
    public final double[] valuesC = new double[CAPACITY];

    public void add(boolean flag, long time, double a, double b, double c) {
        flags[count] = flag;
        times[count] = time;
        valuesA[count] = a;
        valuesB[count] = b;
        valuesC[count] = c;
        count++;
    }

    /** Forgets the samples; the arrays are overwritten by the next ones. */
    public void reset() {
        count = 0;
    }
}
