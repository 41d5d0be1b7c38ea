/*
 * Turns each platform Location into a GPS record stamped with the time it was received, wraps it
 * as a HighFreqGps, and passes it to the DataStore together with the trip-tracking-restricted
 * flag. Stopping does nothing.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.location.Location;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.dataprovider.LocationHandler;
import com.gallevo.sdk.database.SdkPreferences;

public final class GpsLocationHandler implements LocationHandler {

  final DataStore processor;
  final Context context;

  public GpsLocationHandler(final DataStore processor, final Context context) {
    this.processor = processor;
    this.context = context;
  }

  @Override
  public final void handleStop() {
    // Do nothing.
  }

  @Override
  public final void processLocation(final Location location) {
    // The received-at stamp is SystemClockHolder.now() at processing time. It is set apart from
    // whatever time the conversion copies from the fix.
    final GPS gps = new GPS.Builder(GeoUtils.toGps(location))
        .setReceivedAtTimestamp(SystemClockHolder.now())
        .build();
    this.processor
        .processHighFreqGps(new HighFreqGps.Builder(gps).build(),
            SdkPreferences.getInstance(this.context).isTripTrackingRestricted());
  }
}
