package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.database.SdkPreferences;

public final class ConnectivityStateListener {

    public boolean enabled;
    public SdkPreferences database;

    public GallevoSettingsManager updater;

    /** A drive waits to be resumed once location is available again. */
    public boolean pendingResume;

    /** A partial drive could not be resumed because location is unavailable: it waits for it. */
    public final void handleLocationUnavailable(Context context, Object reason) {
        pendingResume = true;
        SdkUtils.logDebug("BluetoothManager", "handleLocationUnavailable",
            "Drive resume waits for location to be available");
    }
    
    /**
     * Called as the SDK's receivers run and when Bluetooth turns out to be off: the state this
     * listener follows (location permission, settings checks) is refreshed. The listener argument
     * is not used.
     */
    public final void refreshConnections(Context context, Object listener) {
        refreshNetworkState(context);
    }

    public final void setup(Context context, Object listener) {
        refreshNetworkState(context);
    }

    public final void refreshNetworkState(Context context) {
        boolean hasLocPerm = AndroidApiHelper.hasLocationPermissionForMode(context);
        SdkPreferences db = database;
        // Acts only when the permission state changes. The state is stored first, so repeated
        // calls do not reset again.
        if (db.hasLocationPermission() != hasLocPerm) {
            db.setLocationPermissionState(hasLocPerm);
            
            // The permission has just been granted.
            if (db.hasLocationPermission()) {
                // A newly granted permission tears down and clears the instance.
                GallevoImpl impl = GallevoImpl.getOrCreateInstance(context);

                impl.onTearDown();
                impl.clearState();
                
            }
        }
        // Runs on every call, whether or not anything changed.
        updater.maybeExecuteCompleteSettingsCheck(context, null);
    }
}
