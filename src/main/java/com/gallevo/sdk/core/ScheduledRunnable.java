/*
 * Defers one of three actions onto a Runnable: finishing a location client connection, starting
 * that connection, or stopping a beacon scan.
 */
package com.gallevo.sdk.core;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * operation selects both the action and the target type. 0 and 1 expect a LocationUpdatesManager,
 * and anything else expects a BackoffRetryTask. A mismatched target throws ClassCastException.
 */
public final class ScheduledRunnable implements Runnable {

    public final int operation;
    public final Object target;

    public ScheduledRunnable(Object target, int operation) {
        this.operation = operation;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.operation) {
            case 0:
                LocationUpdatesManager locationUpdatesManager = (LocationUpdatesManager) this.target;
                GoogleApiClient googleClient = locationUpdatesManager.googleClient;
                // Does nothing unless the Google API client exists and is connected; then it stops
                // updates, marks the manager connected, and runs start() only if isStartPending
                // reports a pending start, clearing that flag first so a later run does not start
                // twice.
                if (googleClient != null && googleClient.isConnected()) {
                    SdkUtils.logDebug("LocationManager$1", "run", "connected for location updates");
                    locationUpdatesManager.stopUpdates();
                    locationUpdatesManager.connected = true;
                    if (LocationUpdatesManager.isStartPending(locationUpdatesManager)) {
                        LocationUpdatesManager.clearStartPending(locationUpdatesManager);
                        locationUpdatesManager.start();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                LocationUpdatesManager.connectClient((LocationUpdatesManager) this.target);
                return;
            default:
                // Every operation other than 0 and 1 stops the beacon scan using the
                // BackoffRetryTask's context.
                SdkUtils2.stopBeaconScan(((BackoffRetryTask) this.target).context);
        }
    }
}
