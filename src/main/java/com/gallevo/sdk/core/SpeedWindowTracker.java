/*
 * Buckets GPS points into one-minute windows aligned to startTimestamp and, when a window closes,
 * stores its mean smoothed position. Once a point arrives after the configured span has passed, it
 * finds the largest distance between any two stored window centres and remembers where that span
 * began. The public trip-end fields and computeResult form a separate state that the class only
 * resets and evaluates; callers fill them in.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionUtils;

public class SpeedWindowTracker {

    /**
     * One GPS point's smoothed position and time.
     */
    private class SpeedSample {
        long timestamp;
        double longitude;
        double latitude;
    }

    /**
     * One minute of GPS points; -1 in maxSpeed or minSpeed marks a window that had no samples, and
     * such windows are never stored.
     */
    private class SpeedWindow implements Timestamped {
        // mean latitude of the window's samples
        public double maxSpeed = -1;
        // mean longitude of the window's samples
        public double minSpeed = -1;
        public long windowStart;
        private List<SpeedSample> samples = new ArrayList<>();

        public SpeedWindow(long windowStart) {
            this.windowStart = windowStart;
        }

        /** A window is stored by the time it starts. */
        @Override
        public long getTimestamp() {
            return windowStart;
        }

        private boolean windowContains(long timestamp) {
            // Half-open: a window at 0 holds 0 through 59,999 ms, and 60,000 belongs to the next
            // one.
            return (windowStart <= timestamp) && (timestamp < windowStart + 60 * 1000);
        }
    }

    private DatapointWindow windowStore;
    public long startTimestamp;
    private SpeedWindow currentWindow;
    // window length in seconds
    private final int windowMinutes;
    private double maxDistance = -1;
    private long latestWindowStart = -1;

    public SpeedWindowTracker(long startTimestamp, int windowMinutes) {
        this.currentWindow = new SpeedWindow(startTimestamp);
        // Converted to seconds, so 8 minutes gives 480 here, and the store is built with 8 * 60 -
        // 60 = 420.
        this.windowMinutes = 60 * windowMinutes;
        this.windowStore = new DatapointWindow(windowMinutes * 60 - 60, SpeedWindow.class);
        this.startTimestamp = startTimestamp;
    }

    // The trip-end detector's speed window (see ManagedTripProcessor.processGps): accurate fixes
    // seen since startTimestamp, and its result once complete (null while open).
    public Boolean result;
    public boolean isComplete;
    public long elapsedTime;
    public int highSpeedCount;
    public GPS firstGps;
    public double maxDisplacement;

    /** A tracker for the trip-end detector, with no window open (startTimestamp -1). */
    public SpeedWindowTracker() {
        this(-1L, 8);
    }

    /** Whether the window saw a trip: a fix at driving speed, or 200 m from the first fix. */
    public boolean computeResult() {
        return highSpeedCount > 0 || maxDisplacement >= 200.0;
    }

    /** Empties the speed window; result and startTimestamp are left to the caller. */
    public void reset() {
        isComplete = false;
        elapsedTime = 0L;
        highSpeedCount = 0;
        firstGps = null;
        maxDisplacement = 0.0;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public long getWindowStart() {
        if (latestWindowStart > 0) {
            // Subtracts the span in ms from the last window start: with 480 s and a start of
            // 540,000, it gives 60,000.
            return latestWindowStart - windowMinutes * 1000;
        }
        return -1;
    }

    synchronized public void addGpsPoint(GPS gps) {
        SpeedSample speedSample = new SpeedSample();
        speedSample.latitude = gps.smoothedLatitude;
        speedSample.longitude = gps.smoothedLongitude;
        speedSample.timestamp = gps.timestamp;

        // Windows only roll over on a point outside the current one, so a window's mean is taken
        // when the first later point outside it arrives.
        if (!currentWindow.windowContains(speedSample.timestamp)) {
            long timestamp = speedSample.timestamp;
            // add current window to window store
            double meanLatitude = 0;
            double meanLongitude = 0;
            for (SpeedSample point : currentWindow.samples) {
                meanLatitude += point.latitude;
                meanLongitude += point.longitude;
            }
            int numWinds = currentWindow.samples.size();
            if (numWinds > 0) {
                currentWindow.maxSpeed = meanLatitude / numWinds;
                currentWindow.minSpeed = meanLongitude / numWinds;
            }

            double maxSpeed = currentWindow.maxSpeed;
            if (maxSpeed != -1 && currentWindow.minSpeed != -1) {
                windowStore.add(currentWindow);
            }

            long start = currentWindow.windowStart;
            // Steps forward in whole minutes so empty minutes are skipped: from start 0, a point
            // at 185,000 opens the window at 180,000.
            while(start + 60 * 1000 <= timestamp) {
                start += 60 * 1000;
            }
            currentWindow = new SpeedWindow(start);
            // The distance search runs on every rollover after the span; with start 0 and 480 s,
            // the first rollover past 480,000 ms triggers it.
            if (speedSample.timestamp > startTimestamp + windowMinutes * 1000) {
                List windows;
                synchronized (windowStore) {
                    // Copies the stored windows under the store's lock and compares every pair
                    // outside it; with fewer than two windows, maxDistance becomes -1.
                    windows = CollectionUtils.toList(windowStore.items);
                }
                double max = -1;
                for (int startIndex = 0; startIndex < windows.size(); startIndex++) {
                    for (int endIndex = startIndex + 1; endIndex < windows.size(); endIndex++) {
                        SpeedWindow startWindow = (SpeedWindow) windows.get(startIndex);
                        SpeedWindow endWindow = (SpeedWindow) windows.get(endIndex);
                        max = Math.max(max,
                                GeoUtils.distanceMeters(startWindow.maxSpeed,
                                                        startWindow.minSpeed, endWindow.maxSpeed,
                                                        endWindow.minSpeed));
                    }
                }
                maxDistance = max;
                latestWindowStart = currentWindow.windowStart;
            }
        }
        // Added after any rollover, so the point that closed a window belongs to the new one.
        currentWindow.samples.add(speedSample);
    }
}
