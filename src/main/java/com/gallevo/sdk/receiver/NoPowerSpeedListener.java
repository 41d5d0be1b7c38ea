/*
 * Bridges GpsSpeedFilter results to the receiver. Each result is rebuilt as a GPS point that keeps
 * the raw fields, adds the filter's speed and smoothed coordinates, is logged at level 2 and then
 * passed to detectTripStart.
 */
package com.gallevo.sdk.receiver;

import com.gallevo.sdk.core.LocationSample;
import com.gallevo.sdk.core.ResultListener;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.data.GPS;

import java.util.Locale;

final class NoPowerSpeedListener implements ResultListener {

  final NoPowerLocationUpdateReceiver receiver;

  public NoPowerSpeedListener(NoPowerLocationUpdateReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void onResult(LocationSample result, boolean smoothed) {
    GPS source = result.gps;
    // Latitude and longitude stay raw; the filter's position goes only into the smoothed fields,
    // and its speed replaces the estimated speed.
    GPS gps =
        new GPS.Builder().setTimestamp(source.timestamp).setAltitude(source.altitude)
            .setLatitude(source.latitude).setLongitude(source.longitude)
            .setCourse(source.course).setHorizontalAccuracy(source.horizontalAccuracy)
            .setVerticalAccuracy(source.verticalAccuracy).setRawSpeed(source.rawSpeed)
            .setEstimatedSpeed(result.speed)
            .setSmoothedLatitude(result.latitude).setSmoothedLongitude(result.longitude).build();
    SdkUtils.log(
        "NoPowerLocationUpdateReceiver$2",
        "processEstimatedSpeed",
        2,
        null,
        String.format(Locale.US, "ts=%d, rSpeed=%f, estSpeed=%f",
            gps.timestamp,
            gps.rawSpeed,
            gps.estimatedSpeed));
    NoPowerLocationUpdateReceiver.detectTripStart(receiver, gps);
  }
}
