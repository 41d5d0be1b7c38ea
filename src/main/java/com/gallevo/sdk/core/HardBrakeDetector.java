/*
 * Detects hard braking from GPS fixes and motion samples, and records a HardBrake event when two
 * linear scores both pass their thresholds. onGps filters fixes, derives two per-fix deceleration
 * estimates into history windows and advances a schedule of 30000-wide segments; onMotion stores
 * smoothed horizontal acceleration and raw motion samples. When an accepted fix passes the
 * schedule boundary, or onTime fires, detectBrake takes the strongest deceleration in a segment
 * and screens it. A candidate that passes is combined with a jerk-bounded acceleration peak near
 * it and the segment's gyroscope RMS. detectBrake reads each window under that window's lock.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;

import app.json.converter.ImageScaler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class HardBrakeDetector extends TripDataSink {
    /**
     * Becomes true at the first accepted fix, which seeds the segment schedule.
     */
    private boolean started = false;
    /**
     * Motion samples that onMotion averages into each AccelSample.
     */
    private SlidingPointsWindow motionBuffer = new SlidingPointsWindow(6, Motion.class);
    /**
     * Raw motion samples; detectBrake reads their gyroscope axes over the whole segment.
     */
    private DatapointWindow motionHistory = new DatapointWindow(90, Motion.class);
    /**
     * Holds the trimmed-mean GPS acceleration estimate for each central fix; detectBrake takes the
     * segment minimum.
     */
    private DatapointWindow gpsSpeedHistory = new DatapointWindow(90, SpeedSample.class);
    /**
     * Holds the change of median speed between overlapping fix triples; detectBrake takes the
     * segment minimum.
     */
    private DatapointWindow gpsSpeedDerivativeHistory = new DatapointWindow(90, GpsJerkSample.class);
    /**
     * These segment bounds belong to this instance of the detector, so each instance reads and
     * moves its own values.
     */
    private long nextSegmentStart = -1;
    /**
     * End of the segment after the current one; an accepted fix later than this triggers detection
     * and a shift of 30000.
     */
    private long nextBoundary = -1;
    /**
     * segmentStart and segmentEnd bound the segment checked when a fix passes nextBoundary.
     */
    private long segmentStart = -1;
    private long segmentEnd = -1;
    /**
     * Accepted fixes since the last detection run; detection needs at least 10, and the count
     * carries over when a segment is skipped for having fewer.
     */
    private int gpsCount = 0;
    /**
     * Accepted fixes feeding the median-speed derivative, which needs 4, and the five-point
     * acceleration estimate, which needs 5.
     */
    private SlidingPointsWindow gpsBuffer = new SlidingPointsWindow(5, GPS.class);
    /**
     * Smoothed horizontal acceleration per motion sample, read around a candidate to find the
     * braking peak.
     */
    private DatapointWindow accelerationHistory = new DatapointWindow(90, AccelSample.class);
    /**
     * Last accepted fix, used to drop fixes that arrive within 500 ms of it.
     */
    private GPS lastGps;

    /**
     * Passes store, start time and sensor availability to TripDataSink; the segment schedule stays
     * at -1 until the first accepted fix.
     */
    public HardBrakeDetector(DataStore store, long timeNow, boolean sensorsAvail) {
        super(store, timeNow, sensorsAvail);
        this.lastGps = null;
        this.gpsCount = 0;
    }

    /**
     * Acceleration value and time of the peak found between a rising and a falling jerk run.
     */
    public static final class BrakePeak implements Timestamped {
        long timestamp;
        double value;

        private BrakePeak() {}

        @Override
        public final long getTimestamp() {
            return this.timestamp;
        }
    }

    /**
     * Slope of the smoothed acceleration, with the timestamp gap divided by 1000; equal timestamps
     * return 0 instead of dividing by zero. Example: values 1.0 then 2.5 taken 200 apart give 1.5
     * / 0.2 = 7.5.
     */
    private double accelerationBetween(AccelSample sample1, AccelSample sample2) {
        double timeDiff = (sample2.timestamp - sample1.timestamp) / 1000.0d;
        if (timeDiff == 0.0d) {
            return 0.0d;
        }
        return (sample2.value - sample1.value) / timeDiff;
    }

    /**
     * Derivative of median GPS speed, stamped with the second of the four fixes used.
     */
    public static final class GpsJerkSample implements Timestamped {
        long timestamp;
        double value;

        private GpsJerkSample() {}

        @Override
        public final long getTimestamp() {
            return this.timestamp;
        }
    }

    /**
     * Trimmed-mean GPS acceleration estimate at a central fix; gps keeps that fix for the event
     * location.
     */
    public static final class SpeedSample implements Timestamped {
        GPS gps;
        long timestamp;
        double value;

        private SpeedSample() {}

        @Override
        public final long getTimestamp() {
            return this.timestamp;
        }
    }

    /**
     * Mean of three consecutive acceleration slopes, stamped at the second of the four samples
     * used.
     */
    public static final class JerkScore implements Timestamped {
        long timestamp;
        double value;

        private JerkScore() {}

        @Override
        public final long getTimestamp() {
            return this.timestamp;
        }
    }

    /**
     * Runs the two-stage brake test over samples with timestamps from j to j2 as selected by
     * getPointsBetween, and records at most one event per call.
     */
    private void detectBrake(long j, long j2) {
        ArrayList points;
        synchronized (this.gpsSpeedHistory) {
            points = this.gpsSpeedHistory.getPointsBetween(j, j2);
        }
        // Lowest GPS-derived acceleration in the segment
        double d = -1.0d;
        SpeedSample speedSample2 = null;
        for (int i = 0; i < points.size(); i++) {
            // Index 0 seeds the minimum and >= lets a later equal value replace it, so ties
            // resolve to the latest sample.
            if (i == 0 || d >= ((SpeedSample) points.get(i)).value) {
                d = ((SpeedSample) points.get(i)).value;
                speedSample2 = (SpeedSample) points.get(i);
            }
        }
        ArrayList points2;
        synchronized (this.gpsSpeedDerivativeHistory) {
            points2 = this.gpsSpeedDerivativeHistory.getPointsBetween(j, j2);
        }
        // Lowest derivative of the median GPS speed in the segment
        double d2 = -1.0d;
        GpsJerkSample acc = null;
        for (int i2 = 0; i2 < points2.size(); i2++) {
            if (i2 == 0 || d2 >= ((GpsJerkSample) points2.get(i2)).value) {
                d2 = ((GpsJerkSample) points2.get(i2)).value;
                acc = (GpsJerkSample) points2.get(i2);
            }
        }
        // An empty window in either history leaves nothing to score, so no event is possible.
        if (speedSample2 == null || acc == null) {
            return;
        }
        // First-stage screen. Example: derivative -1 and estimate -1.5 give -0.7527 - 1.09875 -
        // 0.3811 = -2.23, which passes -1.5.
        double d3 = acc.value * 0.7527d + speedSample2.value * 0.7325d + -0.3811d;
        if (d3 <= -1.5d) {
            // j3 is the candidate's time; acceleration is read 8000 either side so the three-slope
            // scores can cover the 7000 window kept below.
            long j3 = speedSample2.timestamp;
            long j4 = j3 - 8000;
            long j5 = j3 + 8000;
            DatapointWindow datapointWindow = this.accelerationHistory;
            synchronized (datapointWindow) {
                points = datapointWindow.getPointsBetween(j4, j5);
            }
            // Smoothed rate of change of the horizontal acceleration around the candidate
            ArrayList arrayList = new ArrayList();
            // Each score averages the slopes over samples i to i+3, so the loop stops three short
            // of the end; fewer than four samples give no scores.
            for (int i3 = 0; i3 < points.size() - 3; i3++) {
                AccelSample sample = (AccelSample) points.get(i3);
                AccelSample sample2 = (AccelSample) points.get(i3 + 1);
                AccelSample sample3 = (AccelSample) points.get(i3 + 1);
                AccelSample accelSample = (AccelSample) points.get(i3 + 2);
                AccelSample sample4 = (AccelSample) points.get(i3 + 2);
                AccelSample accelSample2 = (AccelSample) points.get(i3 + 3);
                JerkScore jerkScore = new JerkScore();
                jerkScore.timestamp = ((AccelSample) points.get(i3 + 1)).timestamp;
                jerkScore.value = ((((accelerationBetween(sample, sample2) + accelerationBetween(sample3, accelSample)) + accelerationBetween(sample4, accelSample2)) / 3.0d));
                // Scores are kept only within 7000 of the candidate, matching the second
                // acceleration read.
                if (jerkScore.timestamp >= j3 - 7000 && jerkScore.timestamp <= j3 + 7000) {
                    arrayList.add(jerkScore);
                }
            }
            long j6 = j3 - 7000;
            long j7 = j3 + 7000;
            DatapointWindow datapointWindow2 = this.accelerationHistory;
            synchronized (datapointWindow2) {
                points = datapointWindow2.getPointsBetween(j6, j7);
            }
            // Peak acceleration between a rising and a falling jerk
            ArrayList arrayList2 = new ArrayList();
            // Scores and acceleration samples are paired by list index, up to the shorter list.
            int min = Math.min(arrayList.size(), points.size());
            boolean z = false;
            long j8 = -1;
            BrakePeak brakePeak = null;
            for (int i4 = 0; i4 < min; i4++) {
                double score = ((JerkScore) arrayList.get(i4)).value;
                AccelSample current = (AccelSample) points.get(i4);
                // A score above 0.75 opens a peak at the current sample; while it is open the
                // largest acceleration, latest on ties, is kept.
                if (score > 0.75d && j8 == -1) {
                    j8 = ((JerkScore) arrayList.get(i4)).timestamp;
                    brakePeak = new BrakePeak();
                    brakePeak.timestamp = current.timestamp;
                    brakePeak.value = current.value;
                } else {
                    if (j8 != -1) {
                        if (brakePeak.value <= current.value) {
                            brakePeak.timestamp = current.timestamp;
                            brakePeak.value = current.value;
                        }
                        // A score below -0.1 marks the falling side; the peak is emitted at the
                        // first later score above -0.1, and a peak still open at the end is
                        // dropped.
                        if (score < -0.1d) {
                            z = true;
                            continue;
                        }
                    }
                    if (z && score > -0.1d) {
                        arrayList2.add(brakePeak);
                        j8 = -1;
                        z = false;
                    }
                }
            }
            // Peak closest in time to the candidate
            double d4 = 0.0d;
            double d5 = -1.0d;
            // Ties in distance go to the later peak; with no peaks d4 stays 0, so the peak term
            // adds nothing.
            for (int i5 = 0; i5 < arrayList2.size(); i5++) {
                double acc2 = Math.abs(((BrakePeak) arrayList2.get(i5)).timestamp - j3);
                if (i5 == 0 || acc2 <= d5) {
                    d4 = ((BrakePeak) arrayList2.get(i5)).value;
                    d5 = acc2;
                }
            }

            DatapointWindow datapointWindow3 = this.motionHistory;
            synchronized (datapointWindow3) {
                points = datapointWindow3.getPointsBetween(j, j2);
            }
            double maxRotationRate = 0.0d;
            // Fewer than 10 motion samples in the segment leave the rotation term at 0; otherwise
            // it is the largest per-axis RMS gyroscope rate.
            if (!points.isEmpty() && points.size() >= 10) {
                double d7 = 0.0d;
                double d8 = 0.0d;
                double d9 = 0.0d;
                int i6 = 0;
                for (int i = 0; i < points.size(); i++) {
                    Motion motion = (Motion) points.get(i);
                    d7 += motion.gyroscopeX * motion.gyroscopeX;
                    d8 += motion.gyroscopeY * motion.gyroscopeY;
                    d9 += motion.gyroscopeZ * motion.gyroscopeZ;
                    i6++;
                }
                double d10 = (double) i6;
                d7 = Math.sqrt(d7 / d10);
                d8 = Math.sqrt(d8 / d10);
                maxRotationRate = Math.max(Math.max(d7, d8), Math.sqrt(d9 / d10));
            }
            // Second-stage score. Example: rotation 0.2, peak 2.0, derivative -3 and estimate -4
            // give 0.258 - 1.1682 - 0.8673 - 1.958 - 0.9336 = -4.67, which is at or below -3.6 and
            // records magnitude 4.67.
            double d11 = maxRotationRate * 1.29d + (d4 * -0.5841d + (acc.value * 0.2891d + speedSample2.value * 0.4895d)) + -0.9336d;
            if (d11 <= -3.6d) {
                JSONObject jSONObject = new JSONObject();
                try {
                    // If put rejects the value, the exception is ignored and the event carries an
                    // empty JSON object.
                    jSONObject.put("magnitude_mps2", Math.abs(d11));
                } catch (JSONException e) {
                }
                // Start and end both use the fix of the lowest estimate, and the event is stamped
                // with that estimate's time.
                this.recordEvent(new Event.Builder(EventType.HardBrake, "sdk_hard_brake_v1", speedSample2.timestamp, this.enabled)
                        .setData(jSONObject.toString())
                        .setStartLocation(speedSample2.gps.latitude, speedSample2.gps.longitude)
                        .setEndLocation(speedSample2.gps.latitude, speedSample2.gps.longitude)
                        .build());
            }
        }
    }

    /**
     * Passes the three raw speeds to ImageScaler.median; onGps compares two such values from
     * overlapping triples.
     */
    private double medianSpeed(GPS gps1, GPS gps2, GPS gps3) {
        return ImageScaler.median(Arrays.asList(gps1.rawSpeed, gps2.rawSpeed, gps3.rawSpeed));
    }

    /**
     * Runs detection on the upcoming segment, nextSegmentStart to nextBoundary, ignoring the
     * passed time; before the first accepted fix both bounds are -1.
     */
    @Override
    public final void onTime(long j) {
        this.detectBrake(nextSegmentStart, nextBoundary);
    }

    /**
     * Requires both accelerometer and GPS; either missing gives false.
     */
    public static Boolean isSupported(SensorCapabilities sensorCapabilities) {
        return Boolean.valueOf(sensorCapabilities.isAvailable("accelerometer") && sensorCapabilities.isAvailable("gps"));
    }

    @Override
    public final void onGps(GPS gps) {
        // Null fixes, fixes with horizontal accuracy above 30, fixes within 500 of the last
        // accepted one and negative raw speeds are ignored entirely.
        if (gps != null && gps.horizontalAccuracy <= 30.0d) {
            DataPoint point = this.lastGps;
            if ((point == null || gps.timestamp - point.timestamp > 500) && gps.rawSpeed >= 0.0d) {
                // The first accepted fix at time t sets segmentStart = t, segmentEnd =
                // nextSegmentStart = t + 30000 and nextBoundary = t + 60000.
                if (!this.started) {
                    long timestamp = gps.timestamp;
                    segmentStart = timestamp;
                    nextSegmentStart = segmentEnd = timestamp + 30000;
                    nextBoundary = timestamp + 60000;
                    this.started = true;
                }
                // Example from t = 0: a fix at 60500 checks 0 to 30000 if at least 10 fixes
                // arrived, then shifts to segment 30000 to 60000 with nextBoundary 90000. Only one
                // step of 30000 is taken per fix, even after a longer gap.
                if (gps.timestamp > nextBoundary) {
                    if (this.gpsCount >= 10) {
                        this.detectBrake(segmentStart, segmentEnd);
                        this.gpsCount = 0;
                    }
                    segmentStart = nextSegmentStart;
                    segmentEnd = nextBoundary;
                    nextSegmentStart = segmentEnd;
                    nextBoundary = segmentEnd + 30000;
                }
                // The fix is buffered and counted only after the boundary check, so it counts
                // toward the new schedule.
                this.gpsBuffer.add(gps);
                this.gpsCount++;
                this.lastGps = gps;
                // Compares the median speed of fixes 0 to 2 with that of fixes 1 to 3, divides by
                // the gap from fix 1 to fix 2 over 1000, and stamps the result at fix 1.
                if (this.gpsBuffer.getPoints().size() >= 4) {
                    LinkedList<GPS> points = this.gpsBuffer.getPoints();
                    GPS gps1 = points.get(0);
                    GPS gps2 = points.get(1);
                    GPS gps3 = points.get(2);
                    GPS gps4 = points.get(3);
                    double a = medianSpeed(gps1, gps2, gps3);
                    double b = medianSpeed(gps2, gps3, gps4);
                    GpsJerkSample gpsJerkSample = new GpsJerkSample();
                    gpsJerkSample.timestamp = gps2.timestamp;
                    gpsJerkSample.value = (b - a) / ((gps3.timestamp - gps2.timestamp) / 1000.0d);
                    this.gpsSpeedDerivativeHistory.add(gpsJerkSample);
                }
                if (this.gpsBuffer.getPoints().size() >= 5) {
                    LinkedList<GPS> points2 = this.gpsBuffer.getPoints();
                    GPS gps5 = points2.get(0);
                    GPS gps6 = points2.get(1);
                    GPS gps7 = points2.get(2);
                    GPS gps8 = points2.get(3);
                    GPS gps9 = points2.get(4);
                    // Four point-to-point speed slopes around central fix 2, plus one term built
                    // from distance-based speeds on each side.
                    double d4 = (gps7.rawSpeed - gps5.rawSpeed) / ((gps7.timestamp - gps5.timestamp) / 1000.0d);
                    double d6 = (gps7.rawSpeed - gps6.rawSpeed) / ((gps7.timestamp - gps6.timestamp) / 1000.0d);
                    double d7 = (gps8.rawSpeed - gps7.rawSpeed) / ((gps8.timestamp - gps7.timestamp) / 1000.0d);
                    double d8 = (gps9.rawSpeed - gps7.rawSpeed) / ((gps9.timestamp - gps7.timestamp) / 1000.0d);
                    double distanceMeters = GeoUtils.distanceMeters(gps5.latitude, gps5.longitude, gps7.latitude, gps7.longitude);
                    double distanceMeters2 = GeoUtils.distanceMeters(gps9.latitude, gps9.longitude, gps7.latitude, gps7.longitude);
                    double d9 = distanceMeters2 / ((gps9.timestamp - gps7.timestamp) / 1000.0d);
                    double d10 = distanceMeters / ((gps7.timestamp - gps5.timestamp) / 1000.0d);
                    // The distance-based term doubles the speed change and divides by the full
                    // span from fix 0 to fix 4.
                    double d12 = (d9 - d10) * 2.0d / ((gps9.timestamp - gps5.timestamp) / 1000.0d);
                    // Listing d4 and d8 twice and d12 three times gives them more weight in the
                    // sorted middle.
                    double[] dArr = {d4, d4, d6, d7, d8, d8, d12, d12, d12};
                    // Example: d4 = -2, d6 = -1, d7 = 0, d8 = 1, d12 = -3 sort to
                    // -3,-3,-3,-2,-2,-1,0,1,1, and the middle three average to -5/3, about -1.67.
                    Arrays.sort(dArr);
                    // Mean of the three middle estimates
                    double roundRobinGpsAccel = (dArr[3] + dArr[4] + dArr[5]) / 3.0d;
                    SpeedSample speedSample = new SpeedSample();
                    speedSample.timestamp = gps7.timestamp;
                    speedSample.gps = gps7;
                    speedSample.value = roundRobinGpsAccel;
                    this.gpsSpeedHistory.add(speedSample);
                }
            }
        }
    }

    /**
     * A null sample is ignored; otherwise it enters both motion windows before the average is
     * taken.
     */
    @Override
    public final void onMotion(Motion motion) {
        AccelSample accelSample;
        if (motion == null) {
            return;
        }
        this.motionBuffer.add(motion);
        this.motionHistory.add(motion);
        DatapointWindow datapointWindow = this.accelerationHistory;
        LinkedList<Motion> points = this.motionBuffer.getPoints();
        // An empty buffer yields a default AccelSample with time and value both 0.
        if (points == null || points.size() == 0) {
            accelSample = new AccelSample();
        } else {
            Iterator<Motion> it = points.iterator();
            double d = 0.0d;
            while (it.hasNext()) {
                d += it.next().accelerationXYMagnitude();
            }
            accelSample = new AccelSample();
            // The average is stamped with the time of the buffer's first sample.
            accelSample.timestamp = points.get(0).timestamp;
            accelSample.value = d / ((double) points.size());
        }
        datapointWindow.add(accelSample);
    }

    /**
     * Average horizontal acceleration magnitude over the motion buffer at one time.
     */
    public static final class AccelSample implements Timestamped {
        long timestamp;
        double value;

        private AccelSample() {}

        @Override
        public final long getTimestamp() {
            return this.timestamp;
        }
    }
}
