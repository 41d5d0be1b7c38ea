/*
 * Feeds fused-provider locations into a GpsListener chosen by one of two factories: a 500 ms
 * high-frequency one that stores each sample as HighFreqGps, and a default one that routes samples
 * through SpeedFilter. stopUpdates registers this object for updates with the current
 * LocationRequest. onLocationChanged drops stale or out-of-order samples and passes the rest on.
 * onDisconnected removes the registration and calls the listener's handleStop. The connected flag,
 * googleClient, stop, tryStart and connectBlocking are inherited from LocationUpdatesManager.
 */
package com.gallevo.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.database.SdkPreferences;

import org.jetbrains.annotations.NotNull;

public final class LocationUpdateManager extends LocationUpdatesManager
    implements LocationListener {
    private GpsListener listener;
    /**
     * Wall-clock milliseconds of the last accepted sample; it starts at 0, so the first sample
     * never fails the ordering check.
     */
    private long lastFixTime;
    /**
     * Request used the next time updates are registered; setInterval2 replaces it.
     */
    private LocationRequest locationRequest;

    private LocationUpdateManager(final Context context, GpsListener listener, long intervalMillis) {
        super(context);
        this.listener = listener;
        this.locationRequest = buildRequest(intervalMillis);
    }

    public static LocationUpdateManager createHighFreq(final Context context,
        final DataStore dataStore) {
        GpsListener writer = new GpsListener() {
            @Override
            public void onGps(GPS gps) {
                // The restriction flag is read from SdkPreferences on every sample, so a change
                // applies from the next stored sample.
                dataStore.insertHighFreqGps(new HighFreqGps.Builder(gps).build(),
                    SdkPreferences.getInstance(context).isTripTrackingRestricted());
            }

            @Override
            public void handleStop() {

            }
        };
        int speedThreshold = SpeedConstants.SPEED_THRESHOLD;
        return new LocationUpdateManager(context, writer, 500L);
    }

    public static LocationUpdateManager createDefault(Context context,
        final DataStore dataStore) {
        SpeedFilter listener = new SpeedFilter(dataStore, context);
        return new LocationUpdateManager(context, listener,
            SpeedConstants.DEFAULT_INTERVAL_MS);
    }

    /**
     * The listener's handleStop runs first, even when no client exists and updates cannot be
     * removed; the removal result is reported through attachResultCallback.
     */
    @Override public final void onDisconnected() {
        listener.handleStop();
        
        GoogleApiClient client = this.googleClient;
        
        if (client == null) {
            String message = "IllegalState: GoogleApiClient null when stopping location updates";
            SdkUtils.logDebug("LocationUpdateManager", "handleStop", message);
            RuntimeException exception = new RuntimeException(message);
        } else {
            PendingResult<Status> locationResult =
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            GooglePlayApiHelper.attachResultCallback(locationResult,
                "LocationUpdateManager:removeLocationUpdates");
            SdkUtils.logDebug("LocationUpdateManager", "handleStop",
                "Stopped location updates");
        }
    }

    @Override public final void onConnectedReady() {
    }

    @SuppressLint("NewApi")
    @Override public final void onLocationChanged(Location location) {
        SdkUtils2.assertMainThread();
        // Samples that arrive while the inherited connected flag is false are discarded.
        if (!this.connected) {
            return;
        }
        
        // Elapsed-realtime nanoseconds divided by 1,000,000 give milliseconds, e.g. 7,250,000,000
        // ns becomes 7250 ms, before SystemClockHolder.elapsed turns them into the value compared
        // with now().
        long receivedAt = SystemClockHolder.elapsed(location.getElapsedRealtimeNanos() / 1000000L);
        long now = SystemClockHolder.now();
        
        // drop fixes that are out of order, from the future or older than two seconds
        if (receivedAt < this.lastFixTime ||
            receivedAt > now ||
            now - receivedAt > 2000L) {
            
            // Example: with now at 10,000, a sample at 7,500 is 2,500 ms old and is dropped, while
            // one at 8,500 passes if it is not earlier than lastFixTime.
            return;
        }
        
        this.lastFixTime = receivedAt;
        // The stored received-at time is a fresh now(), not the sample time computed above.
        GPS gpsSample = new GPS.Builder(GeoUtils.toGps(location))
            .setReceivedAtTimestamp(SystemClockHolder.now())
            .build();
        
        this.listener.onGps(gpsSample);
    }

    /**
     * Logs the interval, fastest interval and priority, then registers this listener with
     * callbacks on the ZdThreads.handler looper; with a null client it only logs.
     */
    @Override public final void stopUpdates() {
        LocationRequest request = this.locationRequest;

        StringBuilder stringBuilder =
            NetworkUtils.createLogBuilder("Location request interval ");
        stringBuilder.append(request.getInterval()).append(" ms, fastest ");
        stringBuilder.append(request.getFastestInterval()).append(" power=");
        stringBuilder.append(request.getPriority());

        SdkUtils.logDebug("LocationUpdateManager", "handleStart",
            stringBuilder.toString());
        
        GoogleApiClient client = this.googleClient;
        
        if (client == null) {
            String message = "IllegalState: GoogleApiClient null when starting location updates";
            SdkUtils.logDebug("LocationUpdateManager", "handleStart", message);
            RuntimeException exception = new RuntimeException(message);
        } else {
            GooglePlayApiHelper.attachResultCallback(
                LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this,
                    ZdThreads.handler.getLooper()),
                "LocationUpdateManager:requestLocationUpdates");
        }
    }

    @Override public final void setInterval2(long interval) {
        // The new request uses the same high-accuracy settings as buildRequest.
        LocationRequest newRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(interval)
            .setFastestInterval(interval);

        GoogleApiClient client = this.googleClient;
        
        // Nothing changes when there is no client or the interval is unchanged, e.g. 1000 to 1000
        // ms; going from 1000 to 500 ms while connected stops updates, swaps the request and
        // restarts, so the new interval takes effect.
        if (client != null && newRequest.getInterval() != this.locationRequest.getInterval()) {
            if (client.isConnected()) {
                this.stop();
                this.locationRequest = newRequest;
                this.tryStart();
            } else {
                // When not connected, the request is only stored and is used the next time updates
                // are registered.
                this.locationRequest = newRequest;
            }
        }
    }

    @Override public final boolean isEnabled(@NotNull Context context) {
        return tryStart();
    }

    @Override public final void detach(@NotNull Context context) {
        stop();
    }

    @Override public final void attach(@NotNull Context context) {
        connectBlocking();
    }

    private static LocationRequest buildRequest(long intervalMillis) {
        return LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(intervalMillis)
            .setFastestInterval(intervalMillis);
    }
}
