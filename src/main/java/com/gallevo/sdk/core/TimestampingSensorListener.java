/*
 * Stamps each accident sensor reading with the current clock time on arrival and forwards it to
 * the trip processor.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.manager.ManagedTripProcessor;

final class TimestampingSensorListener implements AccidentSensorListener {
  final ManagedTripProcessor manager;

  public TimestampingSensorListener(final ManagedTripProcessor manager) {
    this.manager = manager;
  }

  @Override
  public final void onRawAccelerometer(final AccidentRawAccelerometer data) {
    // Accelerometer and barometer readings get the stamp set in place, so the caller's object
    // changes.
    data.receivedAtTimestamp = SystemClockHolder.now();
    manager.processAccelerometer(data);
  }

  @Override
  public final void onMotion(final AccidentMotion motion) {
    // Motion gets its stamp through an object rebuilt from the original with its Builder, and the
    // processor receives that rebuilt object.
    final AccidentMotion motionWithTs = new AccidentMotion.Builder(motion)
        .setReceivedAtTimestamp(SystemClockHolder.now())
        .build();
    manager.processAccidentMotion(motionWithTs);
  }

  @Override
  public final void onBarometer(final Barometer data) {
    data.receivedAtTimestamp = SystemClockHolder.now();
    manager.processBarometer(data);
  }
}
