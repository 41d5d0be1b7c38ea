package com.gallevo.sdk.core;

import java.util.concurrent.TimeUnit;

public abstract class SpeedConstants {
    public static final int DEFAULT_VALUE = 0;
    /** Seconds between the activity updates requested from the HMS activity provider. */
    public static final int hmsActivityTrackerSpeed = 60;
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    /**
     * 60 seconds, which is 60000 ms.
     */
    public static final long ONE_MINUTE_MILLIS = TimeUnit.SECONDS.toMillis(60);
}
