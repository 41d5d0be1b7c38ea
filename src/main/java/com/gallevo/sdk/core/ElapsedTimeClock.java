package com.gallevo.sdk.core;

import android.os.SystemClock;

/**
 * Converts elapsed-since-boot times to wall-clock times using base times
 * captured when the class is initialized.
 */
final class ElapsedTimeClock implements TrackingObserver {
    // Base times captured at class initialization
    private static final long epochBase = System.currentTimeMillis();
    /**
     * Both bases are captured once. Example: epochBase 1,000,000 at elapsed 5,000, then elapsed
     * 8,000 maps to 1,003,000. Wall-clock changes after that are not reflected.
     */
    private static final long bootElapsed = SystemClock.elapsedRealtime();

    @Override
    public long toWallClock(long elapsedRealtime) {
        return elapsedRealtime - bootElapsed + epochBase;
    }

    @Override
    public long now() {
        return toWallClock(SystemClock.elapsedRealtime());
    }
}
