/*
 * Static access to one shared ElapsedTimeClock: now reads its time, elapsed converts a relative
 * time to wall-clock time.
 */
package com.gallevo.sdk.core;

public abstract class SystemClockHolder {

    public static final TrackingObserver clock = new ElapsedTimeClock();

    public static long now() {
        return ((ElapsedTimeClock) clock).now();
    }

    public static long elapsed(long relativeTimeMillis) {
        return ((ElapsedTimeClock) clock).toWallClock(relativeTimeMillis);
    }

    public static void init() {
    }
}
