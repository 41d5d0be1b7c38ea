package com.gallevo.sdk.core;

import java.util.concurrent.TimeUnit;

public abstract class SpeedConstants {
    public static final int DEFAULT_VALUE = 0;
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    /**
     * 60 seconds, which is 60000 ms.
     */
    public static final long ONE_MINUTE_MILLIS = TimeUnit.SECONDS.toMillis(60);

    /** The interval of the trip's location updates: one fix a second. */
    public static final long DEFAULT_INTERVAL_MS = ONE_SECOND_MILLIS;
    public static final long DEFAULT_INTERVAL = DEFAULT_INTERVAL_MS;

    // Read by the location, motion and activity code when they start (the values are not used).
    public static final int SPEED_THRESHOLD = DEFAULT_VALUE;
    public static final int speedUnit = DEFAULT_VALUE;
    public static final int initTrigger = DEFAULT_VALUE;
    public static final int level = DEFAULT_VALUE;
    public static final int hmsActivityTrackerSpeed = DEFAULT_VALUE;
}
