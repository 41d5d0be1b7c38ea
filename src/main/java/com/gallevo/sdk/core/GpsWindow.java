package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

import java.util.ArrayDeque;

/**
 * The GPS fixes of the last few minutes of a trip. Its displacement is the largest distance in
 * metres from the window's oldest fix to any later one, or -1 until the trip has run for a whole
 * window.
 */
public final class GpsWindow {
    private final long startTimestamp;
    private final long spanMs;
    private final ArrayDeque<GPS> fixes = new ArrayDeque<>();

    public GpsWindow(long startTimestamp, int minutes) {
        this.startTimestamp = startTimestamp;
        this.spanMs = minutes * 60_000L;
    }

    public void add(GPS gps) {
        fixes.addLast(gps);
        while (gps.timestamp - fixes.peekFirst().timestamp > spanMs) {
            fixes.removeFirst();
        }
    }

    public double getDisplacement() {
        GPS last = fixes.peekLast();
        if (last == null || last.timestamp - startTimestamp < spanMs) {
            return -1.0;
        }
        GPS first = fixes.peekFirst();
        double max = 0.0;
        for (GPS gps : fixes) {
            max = Math.max(max, GeoUtils.distance(first.latitude, first.longitude,
                    gps.latitude, gps.longitude));
        }
        return max;
    }
}
