package app.timing3;

import kotlin.time.DurationUnit;

public abstract class TimeoutConfig {

    public static final long timeout;

    static {
        // touches the companion so its class is initialized first
        kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
        long duration = kotlin.time.DurationKt.toDuration(10L, DurationUnit.MINUTES);
        timeout = duration;
    }
}
