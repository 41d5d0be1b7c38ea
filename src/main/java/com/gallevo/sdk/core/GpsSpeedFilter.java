/*
 * Smooths GPS fixes into speed and position samples for a ResultListener. Each fix first passes an
 * accuracy and rate gate, and a rejected fix is reported immediately with flag false. Accepted
 * fixes fill a seven-point window. Once it is full, pair speeds around the middle fix feed a
 * second set of seven-point windows, whose averages are reported with flag true. Each stage is
 * warmed up once by emitting extra samples for the earliest buffered points, and all windows and
 * flags persist across calls.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.json.converter.ImageScaler;

public final class GpsSpeedFilter {
    public final ResultListener listener;
    public SlidingPointsWindow rawSpeedWindow;
    public SlidingPointsWindow speedWindow;
    public SlidingPointsWindow latitudeWindow;
    public SlidingPointsWindow longitudeWindow;
    public SlidingPointsWindow accelerationWindow;
    public SlidingPointsWindow gpsWindow;
    public SlidingPointsWindow gpsHistory;
    public GPS lastFix;
    public boolean initialFlushDone = false;
    public boolean warmupDone = false;

    public GpsSpeedFilter(ResultListener listener) {
        this.listener = listener;
        initWindows();
    }

    // Speed between two buffered fixes; 0 for a missing fix, -1 when no time has passed.
    public static double computeSpeed(int idx1, int idx2, LinkedList<GPS> points) {
        if (Math.min(idx1, idx2) < 0 || Math.max(idx1, idx2) >= points.size()) {
            return 0.0;
        }
        GPS p1 = points.get(idx1);
        GPS p2 = points.get(idx2);
        if (p1 == null || p2 == null) {
            return 0.0;
        }
        // Elapsed time is taken as an absolute value, so the index order does not matter. For
        // example, a distance of 30 over a 1500 ms gap gives 30 / 1.5 = 20.0.
        double distance = GeoUtils.distanceMeters(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
        long timeDiff = Math.abs(p2.timestamp - p1.timestamp);
        if (((double) timeDiff) / 1000.0 > 0.0) {
            return distance / (((double) timeDiff) / 1000.0);
        }
        return -1.0;
    }

    /**
     * Every window is built with size 7, which matches the size >= 7 checks and the fixed index-3
     * reads in processSample. Changing one of these without the others breaks those reads.
     */
    public final void initWindows() {
        this.rawSpeedWindow = new SlidingPointsWindow(7, Double.class);
        this.gpsWindow = new SlidingPointsWindow(7, GPS.class);
        this.speedWindow = new SlidingPointsWindow(7, Double.class);
        this.latitudeWindow = new SlidingPointsWindow(7, Double.class);
        this.longitudeWindow = new SlidingPointsWindow(7, Double.class);
        this.accelerationWindow = new SlidingPointsWindow(7, Double.class);
        this.gpsHistory = new SlidingPointsWindow(7, GPS.class);
    }

    /** A high-frequency fix goes through the same windows as the others. */
    public final void addHighFreqGps(HighFreqGps gps, boolean isAdditional) {
        onLocation(gps, isAdditional);
    }

    /**
     * Any fix with horizontal accuracy above 65 is rejected. A non-additional fix is also rejected
     * when it arrives less than 500 ms after lastFix; for example, a last fix at 1000 and a new
     * one at 1400 gives a 400 ms gap and is skipped. A rejected fix carries only its timestamp and
     * gps.
     */
    public final void onLocation(GPS gps, boolean isAdditional) {
        boolean skip = false;
        if (isAdditional) {
            if (gps.horizontalAccuracy > 65) {
                skip = true;
            }
        } else if (gps.horizontalAccuracy > 65) {
            skip = true;
        } else if (this.lastFix != null && gps.timestamp - this.lastFix.timestamp < 500) {
            skip = true;
        }

        if (skip) {
            LocationSample skippedSample = new LocationSample();
            skippedSample.timestamp = gps.timestamp;
            skippedSample.gps = gps;
            this.listener.onResult(skippedSample, false);
        } else {
            this.gpsWindow.add(gps);
            double rawSpeed = gps.rawSpeed;
            // The negated <= test turns both speeds above 70 and NaN into the -1 marker.
            if (!(rawSpeed <= 70.0)) {
                rawSpeed = -1.0;
            }
            this.rawSpeedWindow.add(rawSpeed);
            LinkedList<GPS> pts = this.gpsWindow.getPoints();
            // Only at seven or more buffered fixes is mid 3, so the offsets from mid - 3 to mid +
            // 3 all fall inside the window.
            if (pts.size() >= 7) {
                int mid = pts.size() / 2;
                GPS midPt = pts.get(mid);
                ArrayList<Double> speedList = new ArrayList<>();
                speedList.add(computeSpeed(mid, mid + 1, pts));
                speedList.add(computeSpeed(mid - 1, mid, pts));
                speedList.add(computeSpeed(mid, mid + 2, pts));
                speedList.add(computeSpeed(mid - 2, mid, pts));
                speedList.add(computeSpeed(mid - 1, mid + 1, pts));
                speedList.add(computeSpeed(mid - 2, mid + 1, pts));
                speedList.add(computeSpeed(mid - 1, mid + 2, pts));
                speedList.add(computeSpeed(mid - 3, mid, pts));
                speedList.add(computeSpeed(mid, mid + 3, pts));
                speedList.add(computeSpeed(mid - 2, mid + 2, pts));
                // If any pair speed exceeds 70, the whole estimate becomes -1. Otherwise all ten
                // are averaged, including any 0 from a missing fix or -1 from a zero time gap.
                double avgSpeed = Collections.max(speedList) > 70.0 ? -1.0 : ImageScaler.average(speedList);
                // The end index is exclusive, so this takes mid - 1 to mid + 1, which is indices 2
                // to 4 for seven points. Any -1 markers are averaged in unchanged.
                List<Double> rawSpeeds = this.rawSpeedWindow.getPoints().subList(mid - 1, mid + 2);
                double avgRawSpeed = ImageScaler.average(rawSpeeds);
                // On the first full window only, the fixes at indices 0 to 2 are sent through
                // processSample, each carrying the current middle estimates, before the middle fix
                // itself.
                if (!this.warmupDone) {
                    for (int i = 0; i < 3; i++) {
                        LocationSample2 warmupSample = new LocationSample2();
                        warmupSample.distance = avgSpeed;
                        warmupSample.location = pts.get(i);
                        warmupSample.speed = avgRawSpeed;
                        processSample(warmupSample);
                    }
                    this.warmupDone = true;
                }
                LocationSample2 midSample = new LocationSample2();
                midSample.distance = avgSpeed;
                midSample.location = midPt;
                midSample.speed = avgRawSpeed;
                processSample(midSample);
            }
            // Only accepted fixes update lastFix, so the 500 ms gap is measured from the last
            // accepted fix of either kind.
            this.lastFix = gps;
        }
    }

    /**
     * The speed field of each sample fills accelerationWindow and its distance field fills
     * speedWindow. Once seven samples are held, the reported speed is the accelerationWindow value
     * at index 3 and the position is the average of the buffered latitudes and longitudes. The
     * timestamp and fix come from gpsHistory at index 3.
     */
    public final void processSample(LocationSample2 locSample2) {
        this.speedWindow.add(locSample2.distance);
        this.latitudeWindow.add(locSample2.location.latitude);
        this.longitudeWindow.add(locSample2.location.longitude);
        this.accelerationWindow.add(locSample2.speed);
        this.gpsHistory.add(locSample2.location);
        if (this.speedWindow.getPoints().size() >= 7) {
            double avgSpd = ImageScaler.average(this.speedWindow.getPoints());
            Double medAccel = (Double) this.accelerationWindow.getPoints().get(3);
            // A negative value, such as the -1 marker, falls back to the speedWindow average; for
            // example, -1 with an average of 12.5 reports 12.5.
            if (medAccel < 0.0) {
                medAccel = avgSpd;
            }
            double avgLat = ImageScaler.average(this.latitudeWindow.getPoints());
            double avgLon = ImageScaler.average(this.longitudeWindow.getPoints());
            GPS medGps = (GPS) this.gpsHistory.getPoints().get(3);
            // On the first report only, gpsHistory entries 0 to 2 are emitted with the same speed
            // and averaged position but with their own timestamps and fixes.
            if (!this.initialFlushDone) {
                for (int i = 0; i < 3; i++) {
                    GPS g = (GPS) this.gpsHistory.getPoints().get(i);
                    LocationSample locSample = new LocationSample();
                    locSample.speed = medAccel;
                    locSample.latitude = avgLat;
                    locSample.longitude = avgLon;
                    locSample.timestamp = g.timestamp;
                    locSample.gps = g;
                    this.listener.onResult(locSample, true);
                }
                this.initialFlushDone = true;
            }
            LocationSample filteredSample = new LocationSample();
            filteredSample.speed = medAccel;
            filteredSample.latitude = avgLat;
            filteredSample.longitude = avgLon;
            filteredSample.timestamp = medGps.timestamp;
            filteredSample.gps = medGps;
            this.listener.onResult(filteredSample, true);
        }
    }
}
