package com.gallevo.sdk.core;

/**
 * A clock: the current wall-clock time, and the wall-clock time of an elapsed-since-boot time.
 */
public interface TrackingObserver {
  long toWallClock(long elapsedRealtime);

  long now();
}
