package app.sync2;

import kotlin.time.DurationUnit;

public abstract class SyncTimeouts {
    /**
     * This is not a millisecond count, so pass it only where an encoded duration is expected.
     */
    public static final long DEFAULT_TIMEOUT;

    static {
        kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
        // Nine minutes, as an encoded duration value.
        DEFAULT_TIMEOUT = kotlin.time.DurationKt.toDuration(9, DurationUnit.MINUTES);
    }
}
