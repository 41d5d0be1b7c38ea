/*
 * A one-minute bucket of LocationSample objects starting at windowStart, with min and max speed
 * both starting at -1.
 */
package com.gallevo.sdk.core;

import android.text.format.DateUtils;

import java.util.ArrayList;

final class SpeedWindow implements Timestamped {
  long windowStart;
  ArrayList samples;
  double minSpeed = -1;
  double maxSpeed = -1;

  public SpeedWindow(SpeedTracker tracker, long windowStart, ConstructorMarker marker) {
    this(windowStart);
  }

  private boolean inWindow(final long timestamp) {
    // Half-open interval: a windowStart of 60000 covers 60000 to 119999, and 120000 belongs to the
    // next window.
    return timestamp >= windowStart && timestamp < windowStart + DateUtils.MINUTE_IN_MILLIS;
  }

  private SpeedWindow(final long windowStart) {
    this.windowStart = windowStart;
    this.samples = new ArrayList<>();
  }

  public static boolean windowContains(final SpeedWindow speedWindow, final long timestamp) {
    return speedWindow.inWindow(timestamp);
  }

  public static void addSample(final SpeedWindow speedWindow, final LocationSample sample) {
    // Samples outside the window are dropped, and the caller is not told.
    if (speedWindow.inWindow(sample.timestamp)) {
      speedWindow.samples.add(sample);
    }
  }

  @Override
  public final long getTimestamp() {
    return this.windowStart;
  }
}
