/*
 * Owns one Google Play services location client and drives its connect and disconnect for
 * subclasses, which supply the update hooks. doStart broadcasts the current location permission
 * state, then builds and connects a client with this object as its callback. disconnectClient
 * tells the subclass through onDisconnected when the client was connected, then drops the client.
 * Connection callbacks post their work to the SDK thread through ZdThreads. googleClient,
 * connected and startPending are shared state, and doStart and disconnectClient assert the main
 * thread, so callers must be on it.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import org.jetbrains.annotations.NotNull;

public abstract class LocationUpdatesManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DetectionLifecycle {
    protected Context context;
    protected GoogleApiClient googleClient;
    protected boolean connected;
    /**
     * Set when start() finds a client that is still connecting; tryStart and clearStartPending
     * reset it.
     */
    private boolean startPending;

    public LocationUpdatesManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The SDK thread's handler, where a reconnect after a failed connection is posted. */
    public final android.os.Handler handler = ZdThreads.handler;

    /** After a failed connection the client counts as not connected. */
    public static void markConnectionFailed(LocationUpdatesManager manager) {
        manager.connected = false;
    }

    public static boolean isStartPending(LocationUpdatesManager manager) {
        return manager.startPending;
    }

    public static void clearStartPending(LocationUpdatesManager manager) {
        manager.startPending = false;
    }

    public static void releaseClient(LocationUpdatesManager manager) {
        manager.disconnectClient();
    }

    // Reconnects the existing client, or builds a new one if there is none.
    public static void connectClient(LocationUpdatesManager manager) {
        GoogleApiClient client = manager.googleClient;
        if (client != null) {
            client.connect();
        } else {
            manager.doStart();
        }
    }

    public abstract void setInterval2(long interval);

    public abstract void attach(@NotNull Context context);

    public abstract boolean isEnabled(@NotNull Context context);

    public abstract void detach(@NotNull Context context);

    // The detection lifecycle in the words of the managers above.

    @Override
    public void updateInterval(long intervalMillis) {
        // Each lifecycle call forwards to one abstract hook: release goes to attach, stop goes to
        // detach, and start only reports isEnabled without connecting anything.
        setInterval2(intervalMillis);
    }

    @Override
    public boolean start(@NotNull Context context) {
        return isEnabled(context);
    }

    @Override
    public void stop(@NotNull Context context) {
        detach(context);
    }

    @Override
    public void release(@NotNull Context context) {
        attach(context);
    }

    /** Releases the client; its updates are removed through onDisconnected. */
    public final void stop() {
        disconnectClient();
    }

    /** The blocking counterpart of connectBlocking's disconnect. */
    public final void disconnectBlocking() {
        disconnectClient();
    }

    /** Whether Play services can serve location updates on this device. */
    public final boolean isApiAvailable() {
        // True only when Play services reports SUCCESS; any other status counts as unavailable.
        return com.google.android.gms.common.GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public abstract void onConnectedReady();

    public abstract void onDisconnected();

    public abstract void stopUpdates();

    public final boolean tryStart() {
        // Clearing the flag first means that a start which fails, or which finds a client already
        // present, leaves no pending start behind.
        startPending = false;
        return doStart();
    }

    public final void start() {
        // Three cases. With no client, tryStart builds one, and the recursive call then sees the
        // new client and, while it is not connected, sets startPending. With a connected client,
        // the client is released. With a client still connecting, only startPending is set. If
        // tryStart returns false, for example without permission, nothing else happens.
        if (googleClient == null || connected) {
            if (googleClient == null) {
                if (tryStart()) {
                    start();
                }
                return;
            }
            disconnectClient();
            return;
        }
        startPending = true;
    }

    public final void connectBlocking() {
        // Connecting is skipped when a connected client exists, and the client is disconnected at
        // the end either way; only a missing permission returns early with the state unchanged.
        if (googleClient == null || !connected) {
            if (!AndroidApiHelper.hasLocationPermissionForMode(context)) {
                return;
            }

            SdkUtils.logDebug("LocationManager", "teardown", "Blocking connect for Location Updates");
            if (googleClient == null) {
                // A client built here registers no callbacks, so its connection does not reach
                // onConnected or onConnectionFailed.
                googleClient = new GoogleApiClient.Builder(context)
                        .addApi(LocationServices.API)
                        .build();
            }
            // Blocks the calling thread until the connection attempt resolves.
            googleClient.blockingConnect();
        }
        disconnectClient();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // onConnectedReady is called directly after posting, without waiting for the posted task
        // to run.
        ZdThreads.post(context, new ScheduledRunnable(this, 0));
        onConnectedReady();
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        // The failure result goes to a DispatchRunnable on the SDK thread, and onConnectedReady is
        // still called, so the subclass hears back on failure as well as on success.
        ZdThreads.post(context, new DispatchRunnable(this, result, 1));
        onConnectedReady();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // The suspension cause code is forwarded to the SDK thread inside a ClientResultTask.
        ZdThreads.post(context, new ClientResultTask(i, 0, this));
    }

    private boolean doStart() {
        SdkUtils2.assertMainThread();

        // Returns false whenever a client already exists, so a second client is never built over
        // the first.
        if (googleClient != null) {
            return false;
        }

        boolean hasLocationPermission = AndroidApiHelper.hasLocationPermissionForMode(context);
        Intent intent = new Intent("com.gallevo.sdk.LOCATION_PERMISSION");
        intent.putExtra("LOCATION_PERMISSION_STATE_EXTRA_KEY", hasLocationPermission);

        // The permission state is broadcast on every attempt, granted or not, before deciding
        // whether to connect.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (!hasLocationPermission) {
            SdkUtils.logDebug("LocationManager", "doStart", "Location permission denied, not requesting location updates");
            return false;
        }

        googleClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // connect() returns at once; the outcome arrives later through the callbacks, so true here
        // means only that connecting began.
        googleClient.connect();
        SdkUtils.logDebug("LocationManager", "doStart", "Connecting for Location Updates.");
        return true;
    }

    private void disconnectClient() {
        SdkUtils2.assertMainThread();

        if (googleClient == null) {
            return;
        }

        // Checked before disconnect(), because afterwards isConnected would be false and the hook
        // would be skipped.
        if (googleClient.isConnected()) {
            onDisconnected();
        }

        googleClient.disconnect();
        // Nulling the client lets the next doStart build a fresh one.
        googleClient = null;
        connected = false;
    }
}
