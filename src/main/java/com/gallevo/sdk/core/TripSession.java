/*
 * Tracks one trip from start to end. The constructor fills a Trip record with device, SDK and
 * vehicle details, and checks that only manual starts carry a tracking id. onGpsUpdate then adds
 * up distance and the top estimated speed from each sample and refreshes the DriveInfo summary.
 * endTrip settles validity, timing, distance and speeds, clears the per-trip state and sends two
 * GPS usage events. sessionCache, a GpsSpeedFilter, is built with an ActiveTripSpeedListener that
 * holds this session.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.report2.CacheWriter;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Trip;

import drive.data.DriveInfo;
import drive.data.LocationPoint;

import java.util.ArrayList;

public final class TripSession {
    public final Trip trip;
    /**
     * Latest sample that GeoUtils.isVehicleSpeed accepted; samples it rejects leave this field
     * unchanged.
     */
    public GPS lastValidGps;
    public boolean manualStart;
    public final Context appContext;
    /**
     * Rebuilt by buildSummary and set to null by endTrip.
     */
    public DriveInfo summary;
    public HighFreqGps highFreqGps;
    public GPS lastGps;
    public GpsSpeedFilter sessionCache;
    public double totalDistance;
    public HighFreqGps lastHighFreqGps;

    /**
     * Starts at -1.0, below any non-negative estimated speed, so the first such sample replaces
     * it.
     */
    public double maxEstimatedSpeed;

    public TripSession(long timestamp, String trackingId, String sessionId,
        InsurancePeriod insurancePeriod,
        DriveStartSource tripStartReason, Context context, VehicleKind vehicleType) {
        this.trip = new Trip();
        this.totalDistance = 0.0;
        this.maxEstimatedSpeed = -1.0;
        this.manualStart = false;
        this.lastGps = null;
        this.lastValidGps = null;
        this.highFreqGps = null;

        boolean manualStart = tripStartReason == DriveStartSource.Manual;
        boolean validTrackingId = trackingId != null && !trackingId.isEmpty();

        // Manual starts need a non-empty tracking id and all other sources need a null or empty
        // one; e.g. Manual with "" or another source with "abc" throws, naming the source and the
        // id.
        if (manualStart != validTrackingId) {
            throw new RuntimeException(tripStartReason.name() +
                " trip with invalid tracking id: " + trackingId);
        }
        this.manualStart = (tripStartReason == DriveStartSource.Manual);

        this.trip.trackingId = trackingId == null ? "" : trackingId;
        this.trip.sessionId = sessionId == null ? "" : sessionId;
        this.trip.insurancePeriod = insurancePeriod;
        this.trip.timestamp = timestamp;

        int speedThreshold = SpeedConstants.SPEED_THRESHOLD;

        this.trip.accelerometerFrequency = 5;
        this.trip.buildNumber = SdkUtils2.getSdkVersionName();
        this.trip.deviceMode = "Device";
        this.trip.deviceVersion = AndroidApiHelper.apiLevel;

        String deviceType =
            Build.MANUFACTURER + "-" + Build.MODEL;

        this.trip.deviceType = deviceType;
        this.trip.minDriveSpeedMPS = 2.2351999282836914;
        this.trip.maxIdleTimeSeconds = 300;
        this.trip.tripTypeV2 = VehicleType.Drive;
        this.trip.tripEndReason = "";
        this.trip.tripStartReason = tripStartReason;
        this.appContext = context.getApplicationContext();

        this.trip.countryCode = NetworkUtils.getNetworkCountryCode(this.appContext);
        this.trip.isDedicatedVehicleType = vehicleType != VehicleKind.Unknown;

        this.trip.vehicleType = vehicleType;

        // If the Google Play services package is not installed, the version is recorded as -1.
        try {
            PackageInfo packageInfo =
                context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            this.trip.playServicesVersion = (int)CacheWriter.getVersionCode(packageInfo);
        } catch (PackageManager.NameNotFoundException ignored) {
            this.trip.playServicesVersion = -1;
        }

        this.sessionCache = new GpsSpeedFilter(new ActiveTripSpeedListener(this));
        // Built last, so summary is non-null before onGpsUpdate reads summary.distance.
        this.buildSummary();
    }

    public final DriveInfo buildSummary() {
        DriveInfo summary = new DriveInfo();

        summary.timestamp = this.trip.timestamp;

        // The token is the start timestamp written as a decimal string, e.g. 12345 becomes
        // "12345".
        Long token = summary.timestamp;
        String tokenString = token.toString();

        summary.token = tokenString;
        summary.distance = totalDistance;
        summary.name = NetworkUtils.nullIfEmpty(trip.sessionId);
        summary.description = NetworkUtils.nullIfEmpty(trip.trackingId);

        summary.period = NetworkUtils.toInsurancePeriod(trip.insurancePeriod);

        long timestamp;

        if (this.lastGps != null) {
            double latitude = this.lastGps.smoothedLatitude;
            double longitude = this.lastGps.smoothedLongitude;
            LocationPoint location = new LocationPoint(latitude, longitude);
            summary.location = location;
            timestamp = this.lastGps.timestamp;
        } else {
            summary.location = null;
            timestamp = 0L;
        }

        long timestamp2 = SystemClockHolder.now() - timestamp;

        // Speed is -1.0 when the last sample is more than 30,000 ms older than now; with now at
        // 100,000, a sample at 60,000 is 40,000 ms old and gives -1.0, while one at 80,000 reports
        // its estimated speed.
        if (timestamp2 > 30000L) {
            summary.speed = -1.0;
        } else {
            summary.speed = this.lastGps.estimatedSpeed;
        }
        this.summary = summary;
        return summary;
    }

    public final void endTrip(long timestampEnd, DataStore dataStore, String tripEndReason,
        boolean isValid) {
        // Manual trips always end valid at the given time; otherwise an end of -1 collapses the
        // trip to zero length and marks it invalid, and any other end time uses the caller's
        // validity.
        if (this.manualStart) {
            this.trip.timestampEnd = timestampEnd;
            this.trip.isValid = true;
        } else if (timestampEnd == -1L) {
            this.trip.timestampEnd = this.trip.timestamp;
            this.trip.isValid = false;
        } else {
            this.trip.timestampEnd = timestampEnd;
            this.trip.isValid = isValid;
        }

        // A "GeoRestricted" end reason overrides the branches above and marks the trip invalid.
        if (tripEndReason.equals("GeoRestricted")) {
            this.trip.isValid = false;
        }
        // Milliseconds to seconds, e.g. a start of 1,000,000 and an end of 1,600,000 give 600.0.
        this.trip.driveTime =
            (double)(this.trip.timestampEnd - this.trip.timestamp) / 1000.0;
        if (this.trip.isValid) {
            this.trip.distance = NetworkUtils.computeTripDistance(this.trip, dataStore);

            if (0.0 != this.trip.driveTime) {
                // e.g. 6,000 m over 600 s gives 10 m/s; a zero drive time yields -1.0 instead of a
                // division.
                this.trip.averageSpeed = (double)(this.trip.distance / this.trip.driveTime);
            } else {
                this.trip.averageSpeed = -1.0;
            }

            ArrayList samples = dataStore.getGpsSamples(this.trip.timestamp, this.trip.timestampEnd);
            double p99Speed = new NetworkHelper(samples).getP99Speed();

            // The value from NetworkHelper.getP99Speed becomes the maximum only when it exceeds
            // the average; otherwise -1.0 is stored.
            if (p99Speed > this.trip.averageSpeed) {
                this.trip.maxSpeed = p99Speed;
            } else {
                this.trip.maxSpeed = -1.0;
            }

        } else {
            this.trip.distance = 0.0;
            this.trip.averageSpeed = -1.0;
            this.trip.maxSpeed = -1.0;
        }

        this.trip.tripEndReason = tripEndReason;
        this.summary = null;

        // The speed filter's windows are reset before the reference is dropped, so both summary
        // and sessionCache are null once the trip has ended.
        this.sessionCache.initWindows();
        this.sessionCache = null;

        long tripDuration = this.trip.timestampEnd - this.trip.timestamp;

        long tripEndTimestamp = this.trip.timestampEnd;
        long tripStartTimestamp = this.trip.timestamp;
        Class<GPS> gpsClass = GPS.class;

        // Counts the GPS points between trip start and end for the in-trip event, passing -1 as
        // the last argument to getDataPoints.
        int count = dataStore.getDataPoints(gpsClass, tripStartTimestamp, tripEndTimestamp, -1).size();

        GpsUsageEvent.send(this.appContext, DetectionEventType.inTrip,
            tripDuration, this.trip.tripStartReason.name(), count);

        // The second event covers the span from trip end to now, with the count of GPS points
        // stored in that span.
        long now = SystemClockHolder.now();

        tripDuration = now - this.trip.timestampEnd;

        long tripEndTimestamp2 = this.trip.timestampEnd;
        long tripStartTimestamp2 = now;
        Class<GPS> gpsClass2 = GPS.class;

        int count2 = dataStore.getDataPoints(gpsClass2, tripEndTimestamp2, tripStartTimestamp2, -1).size();

        GpsUsageEvent.send(this.appContext, DetectionEventType.afterTripEnd, tripDuration,
            this.trip.tripEndReason, count2);
    }

    public final void onGpsUpdate(GPS gps) {
        this.maxEstimatedSpeed =
            Math.max(this.maxEstimatedSpeed, gps.estimatedSpeed);
        if (GeoUtils.isVehicleSpeed(gps)) {
            this.lastValidGps = gps;
        }

        // Distance is added only from the second sample on, measured between smoothed coordinates.
        if (this.lastGps != null) {
            this.totalDistance +=
                GeoUtils.distanceMeters(this.lastGps.smoothedLatitude,
                    this.lastGps.smoothedLongitude, gps.smoothedLatitude,
                    gps.smoothedLongitude);
        }
        this.lastGps = gps;
        // The summary is rebuilt once distance has grown more than 20 m past the summarised
        // distance, or while it has no location; e.g. 100 m summarised and 121 m travelled
        // triggers a rebuild.
        if (this.totalDistance - this.summary.distance > 20.0 ||
            this.summary.location == null) {
            buildSummary();
        }
    }
}
