/*
 * Replays stored GPS, motion, screen-tap and high-frequency GPS records through subclass handlers
 * in a single time-ordered pass over four iterators. process keeps the current head of each stream
 * and its timestamp, using Long.MAX_VALUE to mark a stream with no head. It hands the earliest
 * head to its handler and advances only that stream. The four counters are reset at the start of
 * each process call and afterwards hold how many records of each kind were handled.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

public abstract class SensorDataProcessor {

    public int motionCount;
    public int highFreqGpsCount;
    public int gpsCount;
    public int tapCount;

    /**
     * Returns false for a null iterator, so a missing stream behaves like an empty one.
     */
    public static boolean hasNextOrNull(final DataStoreIterator iterator) {
        return iterator != null && iterator.hasNext();
    }

    public final void process(final AccuracyFilteredIterator<GPS> gpsIterator,
            final DataStoreIterator motionIterator, final DataStoreIterator phoneScreenTapIterator,
            final AccuracyFilteredIterator<HighFreqGps> highFreqGpsIterator) {
        motionCount = 0;
        highFreqGpsCount = 0;
        gpsCount = 0;
        tapCount = 0;

        GPS gps = null;
        long gpsTime = Long.MAX_VALUE;
        if (hasNextOrNull(gpsIterator)) {
            gps = gpsIterator.next();
            gpsTime = gps.timestamp;
        }
        Motion motion = null;
        long motionTime = Long.MAX_VALUE;
        if (hasNextOrNull(motionIterator)) {
            motion = (Motion) motionIterator.next();
            motionTime = motion.timestamp;
        }
        PhoneScreenTap tap = null;
        long tapTime = Long.MAX_VALUE;
        if (hasNextOrNull(phoneScreenTapIterator)) {
            tap = (PhoneScreenTap) phoneScreenTapIterator.next();
            tapTime = tap.timestamp;
        }
        HighFreqGps highFreqGps = null;
        long highFreqGpsTime = Long.MAX_VALUE;
        if (hasNextOrNull(highFreqGpsIterator)) {
            highFreqGps = highFreqGpsIterator.next();
            highFreqGpsTime = highFreqGps.timestamp;
        }

        // Merge the four streams in timestamp order
        while (gps != null || motion != null || tap != null || highFreqGps != null) {
            // Comparisons use strict less-than, so on equal timestamps the stream tested later
            // wins: high-frequency GPS first, then tap, then motion, then GPS. Example: GPS at
            // 100, motion at 100 and a tap at 200 are handled as motion, then GPS, then the tap.
            if (gpsTime < motionTime && gpsTime < tapTime && gpsTime < highFreqGpsTime) {
                ++gpsCount;
                processGps(gps);
                if (hasNextOrNull(gpsIterator)) {
                    gps = gpsIterator.next();
                    gpsTime = gps.timestamp;
                } else {
                    gps = null;
                    gpsTime = Long.MAX_VALUE;
                }
            } else if (motionTime < tapTime && motionTime < highFreqGpsTime) {
                ++motionCount;
                processMotion(motion);
                if (hasNextOrNull(motionIterator)) {
                    motion = (Motion) motionIterator.next();
                    motionTime = motion.timestamp;
                } else {
                    motion = null;
                    motionTime = Long.MAX_VALUE;
                }
            } else if (tapTime < highFreqGpsTime) {
                ++tapCount;
                processTap(tap);
                if (hasNextOrNull(phoneScreenTapIterator)) {
                    tap = (PhoneScreenTap) phoneScreenTapIterator.next();
                    tapTime = tap.timestamp;
                } else {
                    tap = null;
                    tapTime = Long.MAX_VALUE;
                }
            } else {
                ++highFreqGpsCount;
                processHighFreqGps(highFreqGps);
                if (hasNextOrNull(highFreqGpsIterator)) {
                    highFreqGps = highFreqGpsIterator.next();
                    highFreqGpsTime = highFreqGps.timestamp;
                } else {
                    highFreqGps = null;
                    highFreqGpsTime = Long.MAX_VALUE;
                }
            }
        }
        // Logged once, after the merge has finished.
        SdkUtils.logDebug("SensorDataProcessor", "process",
                "Number of gps, motion, tap and high freq gps points processed: %d, %d, %d and %d resp.",
                gpsCount, motionCount, tapCount, highFreqGpsCount);
    }

    public abstract void processGps(final GPS gps);

    public abstract void processMotion(final Motion motion);

    public abstract void processHighFreqGps(final HighFreqGps gps);

    public abstract void processTap(final PhoneScreenTap tap);
}
