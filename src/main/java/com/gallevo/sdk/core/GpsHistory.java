/*
 * Adds to the parent's speed tracking a bounded window of recent GPS points that callers can copy
 * out; every added point goes into both.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

import java.util.List;

import collections.CollectionUtils2;

public final class GpsHistory extends SpeedWindowTracker {
    private static final int GPS_BUFFER_WINDOW_MINUTES = 5;
    private DatapointWindow gpsBuffer = new DatapointWindow(300, GPS.class);

    public GpsHistory(long j) {
        super(j, GPS_BUFFER_WINDOW_MINUTES);
    }

    @Override
    public final synchronized void addGpsPoint(GPS gps) {
        this.gpsBuffer.add(gps);
        super.addGpsPoint(gps);
    }

    public final List<GPS> getRecentGpsPoints() {
        DatapointWindow buffer = this.gpsBuffer;
        List list;
        synchronized (buffer) {
            // The copy is taken while holding the buffer's monitor, so callers get a stable list
            // they can iterate without the lock.
            list = CollectionUtils2.copyOf(buffer.items);
        }
        return list;
    }
}
