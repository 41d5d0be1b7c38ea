package com.gallevo.sdk.core;

/**
 * Follows one value over time and keeps the latest stretch in which it stayed above the
 * threshold (0.2, the level at which PhoneUseDetector starts collecting orientation samples).
 */
public final class ThresholdTracker {
    private static final double THRESHOLD = 0.2D;

    private GpsSpan range;
    private boolean above;

    public void addSample(long timestamp, double value) {
        if (value > THRESHOLD) {
            if (!above) {
                range = new GpsSpan();
                range.startTime = timestamp;
                above = true;
            }
            range.endTime = timestamp;
        } else {
            above = false;
        }
    }

    /** The latest stretch above the threshold (still growing while above), or null if none yet. */
    public GpsSpan getRanges() {
        return range;
    }
}
