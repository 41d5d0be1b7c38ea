/*
 * An immutable record of a window's start value, end value and whether it is active.
 */
package app.telemetry;

public final class TimeWindow {
    public final long endMillis;
    public final boolean active;
    public final long startMillis;

    public TimeWindow(long startMillis, long endMillis, boolean active) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.active = active;
    }
}
