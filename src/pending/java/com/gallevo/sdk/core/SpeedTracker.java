package com.gallevo.sdk.core;

/** The tracker a speed sample or window was made for. */
public final class SpeedTracker {
  private SpeedTracker() {}
}
