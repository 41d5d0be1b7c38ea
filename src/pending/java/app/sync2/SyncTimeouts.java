package app.sync2;

import timing.DurationScale;

public abstract class SyncTimeouts {
    /**
     * This is not a millisecond count, so pass it only where an encoded duration is expected.
     */
    public static final long DEFAULT_TIMEOUT;

    static {
        kotlin.time.a_2.a_3 companion = kotlin.time.a_2.a;
        // Nine minutes, as an encoded duration value.
        DEFAULT_TIMEOUT = kotlin.time.b_2.b(9, DurationScale.MINUTES);
    }
}
