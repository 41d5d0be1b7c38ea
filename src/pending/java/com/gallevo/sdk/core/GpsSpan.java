package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

/**
 * A span of time during a drive and the fixes that open and close it. Every field stays unset
 * (0 or null) until assigned.
 */
public final class GpsSpan {
    public long startTime;
    public long endTime;
    public GPS startGps;
    public GPS endGps;
}
