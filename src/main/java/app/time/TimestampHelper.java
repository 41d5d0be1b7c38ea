package app.time;

import com.google.protobuf.Timestamp;

/**
 * Protobuf timestamps of the current wall-clock time.
 */
public final class TimestampHelper {
    private TimestampHelper() {
    }

    /** A Timestamp builder set to now. */
    public static Timestamp.Builder now() {
        long millis = System.currentTimeMillis();
        return Timestamp.newBuilder().setSeconds(millis / 1000).setNanos((int) (millis % 1000) * 1_000_000);
    }
}
