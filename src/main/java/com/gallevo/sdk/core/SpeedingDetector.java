/*
 * Detects sustained speeding during a trip. Each onTime call queries every GPS point from the trip
 * start to the given time, turns them into location samples, and scans consecutive pairs. It opens
 * a pending TripRecord when a sample's speed exceeds the threshold and closes it on a slower
 * sample, a gap over a minute, or the last sample. Closed runs longer than 15 seconds become
 * OverSpeeding events carrying average and peak speed in mph. GPS and motion callbacks do nothing,
 * so all work happens on time ticks.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;

import android.support.v4.media.StringHelpers;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeedingDetector extends TripDataSink {
  /**
   * 33.5208 m/s times MPS_TO_MPH is about 75.0 mph, the limit reported in each event.
   */
  private static final double MPS_SPEED_THRESHOLD = 33.52083333333333;
  private static final double MPS_TO_MPH = 2.237414543194531;
  private TripRecord pendingEvent;

  public SpeedingDetector(DataStore db, long startMillis, boolean isTestTrip) {
    super(db, startMillis, isTestTrip);
  }

  @Override
  public final void onGps(GPS g) {
    // do nothing
  }

  @Override
  public final void onMotion(Motion motion) {
    // do nothing
  }

  @Override
  public final void onTime(long time) {
    final ArrayList<GPS> gps = store.query(GPS.class, startTime, time, -1);
    NetworkHelper networkHelper = new NetworkHelper(gps);
    final ArrayList<LocationSample> samples = networkHelper.computeGpsFeatures();
    if (samples.isEmpty()) return;

    // Pairing the first sample with itself gives a zero gap, so its speed is still checked against
    // the threshold.
    final LocationSample firstSample = samples.get(0);
    evaluateSegment(firstSample, firstSample);

    for (int i = 1; i < samples.size(); i++) {
      final LocationSample sample1 = samples.get(i);
      final LocationSample sample2 = samples.get(i - 1);
      evaluateSegment(sample1, sample2);
    }

    // last element closes any open event
    final LocationSample lastSample = (LocationSample) StringHelpers.f(samples, 1);

    if (pendingEvent != null) {
      pendingEvent.endTimeMillis = lastSample.timestamp;
      pendingEvent.endPoint = lastSample;
    }
    emitEvent();
  }

  /**
   * Evaluates two consecutive GPS points, deciding if the event to emit.
   * @param sample1 first gps point
   * @param sample2 second gps point
   */
  private void evaluateSegment(LocationSample sample1, LocationSample sample2) {
    // With sample1 at 100,000 ms and sample2 at 30,000 ms, the 70 s gap closes any open run at
    // sample2, and sample1's speed is not checked.
    boolean hasGap = sample1.timestamp - sample2.timestamp > 60 * 1000; //Sec since prev pt
    if (hasGap) {
      if (pendingEvent != null) {
        pendingEvent.endTimeMillis = sample2.timestamp;
        pendingEvent.endPoint = sample2;
      }
      emitEvent();
      return;
    }

    final double speedMeterPerSec = sample1.speed;
    // The later sample's speed is tested, but a new run starts at the earlier sample's time and
    // location.
    if (speedMeterPerSec > MPS_SPEED_THRESHOLD) {
      if (pendingEvent == null) {
        pendingEvent = new TripRecord();
        pendingEvent.startTimeMillis = -1L;
        pendingEvent.endTimeMillis = -1L;
        pendingEvent.events = new ArrayList<>();
        pendingEvent.startTimeMillis = sample2.timestamp;
        pendingEvent.endTimeMillis = -1L;
        pendingEvent.startPoint = sample2;
      }
      pendingEvent.events.add(speedMeterPerSec);
      return;
    }

    // No event, flush out the pendingEvent
    if (pendingEvent != null) {
      pendingEvent.endTimeMillis = sample2.timestamp;
      pendingEvent.endPoint = sample2;
      emitEvent();
    }
  }

  /**
   * Requires both an accelerometer and GPS to be reported as available.
   */
  public static boolean hasRequiredSensors(SensorCapabilities sensorCapabilities) {
    return sensorCapabilities.isAvailable("accelerometer") &&
        sensorCapabilities.isAvailable("gps");
  }

  private void emitEvent() {
    // Returning here leaves pendingEvent as it is. Timestamps of 0 or less, or a run with no
    // recorded speeds, never produce an event.
    if (pendingEvent == null
        || pendingEvent.startTimeMillis <= 0
        || pendingEvent.endTimeMillis <= 0
        || pendingEvent.startPoint == null
        || pendingEvent.endPoint == null
        || pendingEvent.events.isEmpty()) {
      return;
    }

    final long speedingTimeMillis = pendingEvent.endTimeMillis - pendingEvent.startTimeMillis;
    // The limit is strict: a run from 10,000 to 25,000 ms lasts exactly 15,000 ms and is dropped,
    // while one ending at 26,000 ms is reported.
    if (speedingTimeMillis > 15 * 1000L) { // Report speeding events only after N sec
      final Double avgSpeed = SdkUtils.average(pendingEvent.events);
      final Double maxSpeed = (Double) Collections.max(pendingEvent.events);

      final JSONObject data = new JSONObject();
      try {
        data.put("user_speed_mph", avgSpeed * MPS_TO_MPH);
        data.put("max_user_speed_mph", maxSpeed * MPS_TO_MPH);
        data.put("speed_limit_mph", 75.0);
      } catch (JSONException e) {
      }
      final Event event = new Event.Builder(EventType.OverSpeeding, "sdk_speeding_v1",
          pendingEvent.startTimeMillis, enabled)
          .setTimestampEnd(pendingEvent.endTimeMillis)
          .setStartLocation(pendingEvent.startPoint.latitude, pendingEvent.startPoint.longitude)
          .setEndLocation(pendingEvent.endPoint.latitude, pendingEvent.endPoint.longitude)
          .setData(data.toString()).build();
      recordEvent(event);
    }
    // Cleared whether or not an event was recorded, so short runs are discarded.
    pendingEvent = null;
  }

}
