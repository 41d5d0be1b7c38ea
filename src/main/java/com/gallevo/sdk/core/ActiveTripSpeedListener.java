/*
 * Takes a smoothed location sample and stores it on the active trip session as the trip's latest
 * high-frequency fix. The sample's estimated speed and smoothed coordinates are copied onto its
 * raw GPS fix first. Only a fix that passes the validity check replaces the previous one.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;

final class ActiveTripSpeedListener implements ResultListener {
    final TripSession activeTrip;

    public ActiveTripSpeedListener(TripSession activeTrip) {
        this.activeTrip = activeTrip;
    }

    @Override
    public final void onResult(LocationSample gps, boolean hasSpeed) {
        Object[] args = new Object[1];
        args[0] = gps.gps.timestamp;
        SdkUtils.logMessage("ActiveTrip$1", "processEstimatedSpeed", 2, (Throwable) null, "active trip gps timestamp: %d", args);
        // The builder starts from the raw fix, so its other fields carry over while speed,
        // latitude and longitude take the sample's values.
        GPS smoothedGps = new GPS.Builder(gps.gps).setEstimatedSpeed(gps.speed).setSmoothedLatitude(gps.latitude).setSmoothedLongitude(gps.longitude).build();
        TripSession trip = this.activeTrip;
        HighFreqGps highFreqGps = new HighFreqGps.Builder(smoothedGps).build();
        // An invalid point is dropped without a log entry, so the trip's previous lastHighFreqGps
        // stays in place.
        if (GpsUtil.isValid(highFreqGps)) {
            trip.lastHighFreqGps = highFreqGps;
        }
    }
}
