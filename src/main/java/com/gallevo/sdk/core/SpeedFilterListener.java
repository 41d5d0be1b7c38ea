/*
 * Receives speed-filter results for its SpeedFilter, logs them, and stores them through that
 * filter's dataStore and context.
 */
package com.gallevo.sdk.core;

import android.util.Log;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.database.SdkPreferences;

import java.util.Locale;

final class SpeedFilterListener implements ResultListener {
    final SpeedFilter speedFilter;

    public SpeedFilterListener(SpeedFilter speedFilter) {
        this.speedFilter = speedFilter;
    }

    /**
     * The sample is converted to smoothed GPS first; Locale.US makes the decimals print with a
     * point, and the trip tracking restriction is read at insert time.
     */
    @Override public final void onResult(LocationSample gpsSample, boolean flag) {
        GPS gps = GeoUtils.toSmoothedGps(gpsSample);

        SdkUtils.logMessage("LocationUpdateManager$1$1",
            "processEstimatedSpeed", Log.VERBOSE, null,
            String.format(Locale.US, "ts=%d, rSpeed=%f, estSpeed=%f",
                gps.timestamp, gps.rawSpeed, gps.estimatedSpeed));
        this.speedFilter.dataStore.insertGps(gps, flag,
            SdkPreferences.getInstance(this.speedFilter.context).isTripTrackingRestricted());
    }
}
