/*
 * Turns each live Location into a GPS sample stamped with its receive time from SystemClockHolder
 * and feeds it to a GpsSpeedFilter. Whatever the filter emits is converted to smoothed GPS,
 * logged, and stored in the DataStore. The store call also passes whether trip tracking is
 * restricted, read from SdkPreferences at the moment of saving. handleStop calls initWindows on
 * the filter.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.location.Location
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.dataprovider.LocationHandler
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.core.SdkUtils.logMessage
import java.util.Locale

class DefaultLocationHandler(
    dataStore: DataStore,
    context: Context
) :
    LocationHandler {

    /**
     * The filter decides when and how often to call back. Each callback brings its own
     * shouldSaveAlvaRex flag and is saved through saveGps.
     */
    private val locationProcessor =
        GpsSpeedFilter { gps, shouldSaveAlvaRex ->
            saveGps(dataStore, context, gps, shouldSaveAlvaRex)
        }

    companion object {
        private fun saveGps(
            dataStore: DataStore,
            context: Context,
            gps: LocationSample,
            shouldSaveAlvaRex: Boolean
        ) {
            val smoothedGps = gps.toSmoothedGps()
            // Locale.US keeps the decimal separator as a dot in the logged speeds, whatever the
            // device locale is.
            logMessage(
                "HmsLocationUpdateManager\$Companion\$createLowFreqManager\$locationHandler\$1",
                "estimatedSpeedTrackerStreaming\$lambda-0",
                2,
                null,
                String.format(
                    Locale.US,
                    "ts=%d, rSpeed=%f, estSpeed=%f",
                    smoothedGps.timestamp,
                    smoothedGps.rawSpeed,
                    smoothedGps.estimatedSpeed
                )
            )
            dataStore.addGps(
                smoothedGps,
                shouldSaveAlvaRex,
                SdkPreferences.getInstance(context).isTripTrackingRestricted
            )
        }
    }

    override fun processLocation(location: Location) {
        val gps = GPS.Builder(location.toGps())
            .setReceivedAtTimestamp(SystemClockHolder.now())
            .build()
        // Live fixes are always passed on with shouldSaveAlvaRex set to false.
        locationProcessor.onLocation(gps, false)
    }

    override fun handleStop() {
        locationProcessor.initWindows()
    }
}
