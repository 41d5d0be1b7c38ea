package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

/**
 * A stretch of time with the GPS fixes at its two ends (either may stay null).
 */
public final class GpsSpan {
    public long startTime;
    public long endTime;
    public GPS startGps;
    public GPS endGps;
}
