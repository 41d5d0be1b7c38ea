/*
 * Holds a start time and a duration with value equality over both fields, a hash combining them,
 * and a text form that puts an ms suffix on the duration.
 */
package app.enrichment;

import kotlin.time.Duration;

/**
 * Value holder for a start time and a duration, both in milliseconds.
 */
public final class TimeMetrics {
    public final long duration;
    public final long startTime;

    public TimeMetrics(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeMetrics)) {
            return false;
        }
        TimeMetrics timeMetrics = (TimeMetrics) obj;
        // Equality requires both raw long fields to match exactly; no unit conversion takes place.
        if (this.startTime != timeMetrics.startTime) {
            return false;
        }
        Duration.Companion companion = Duration.Companion;
        if (this.duration != timeMetrics.duration) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the hash of startTime plus the hash of duration; for start 10 and
        // duration 5 this gives 31 * 10 + 5 = 315.
        int hashCode = Long.hashCode(this.startTime) * 31;
        Duration.Companion companion = Duration.Companion;
        return Long.hashCode(this.duration) + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TimeMetrics(startTime=");
        stringBuilder.append(this.startTime);
        stringBuilder.append(", duration=");
        // Example output: TimeMetrics(startTime=10, duration=5ms).
        stringBuilder.append(this.duration).append("ms");
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
