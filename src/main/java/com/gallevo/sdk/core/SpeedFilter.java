/*
 * GpsListener that hands each sample to a GpsSpeedFilter, whose results reach SpeedFilterListener
 * and are stored in dataStore; handleStop resets the filter's windows.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.data.GPS;

final class SpeedFilter implements GpsListener {
    private GpsSpeedFilter filter;
    /**
     * Read by SpeedFilterListener when it stores results.
     */
    final Context context;
    final DataStore dataStore;

    public SpeedFilter(DataStore dataStore, Context context) {
        this.dataStore = dataStore;
        this.context = context;
        this.filter = new GpsSpeedFilter(new SpeedFilterListener(this));
    }

    @Override public final void onGps(GPS gps) {
        this.filter.onLocation(gps, false);
    }

    @Override public final void handleStop() {
        this.filter.initWindows();
    }
}
