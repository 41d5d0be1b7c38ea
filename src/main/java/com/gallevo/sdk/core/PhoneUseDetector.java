/*
 * Detects stretches of handset handling during a trip from motion samples and stored GPS fixes.
 * onMotion turns gyroscope readings into smoothed per-axis deviation levels and feeds them to
 * three ThresholdTrackers. Each time the trackers' intersected time range forms a new span, it
 * appends that span to trips with orientation statistics from buffered quaternion samples. onTime
 * closes the pending span. If the summed span time stays under a trip-length-dependent share, it
 * re-reads stored motion and GPS for each span, filters it by rotation, orientation and gyroscope
 * tests, cuts it into speed segments and records a PhoneUse event per long segment.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PhoneUseDetector extends TripDataSink {

    /**
     * Number of raw gyroscope readings per axis needed before a deviation is taken (5); also the
     * minimum standardDeviation accepts.
     */
    private int windowSize;
    /**
     * Number of per-window deviations averaged before the trackers get a value (10).
     */
    private int historySize;
    /**
     * Holds the three per-axis ThresholdTrackers and the last intersected range, updated by both
     * onMotion and onTime.
     */
    private TimeRangeIntersector orientationTracker;
    private SlidingPointsWindow gyroXWindow;
    private SlidingPointsWindow gyroYWindow;
    private SlidingPointsWindow gyroZWindow;
    private SlidingPointsWindow smoothedXWindow;
    private SlidingPointsWindow smoothedYWindow;
    private SlidingPointsWindow smoothedZWindow;
    /**
     * Candidate spans, each a ConfigBundle pairing the span with its computeWindowStats result;
     * onTime walks all of them.
     */
    private ArrayList trips;
    /**
     * DetectionRecords (orientation and timestamp) gathered since the last accepted span; cleared
     * when a span is appended and on each onTime call.
     */
    private ArrayList samples;
    /**
     * Speed segments longer than 3 s, from which onTime builds events.
     */
    private ArrayList phoneUseIntervals ;
    /**
     * Maximum phone-use share of the trip, indexed by elapsed trip time in 600000 ms steps; past
     * the 17 entries, 0.2067597 applies.
     */
    private static double[] thresholds = new double[]{0.5459491, 0.4730827, 0.416917, 0.380797, 0.3584156, 0.3030378, 0.2804689
            , 0.287893, 0.281131, 0.2714341, 0.2558540, 0.2269352, 0.2171674, 0.2248798, 0.2038208, 0.2255760, 0.2220471};

    public PhoneUseDetector(long startTime, DataStore dataStore, boolean shadowMode) {
        super(dataStore, startTime, shadowMode);
        this.samples = null;
        SdkUtils.logGallevoDebug("Starting phoneuse detector");
        int speedLevel = SpeedConstants.level;
        int AWEIGHT_SIZE = 5;
        this.windowSize = AWEIGHT_SIZE;
        int AWINDOW_SIZE = 10;
        this.historySize = AWINDOW_SIZE;
        this.gyroXWindow = new SlidingPointsWindow(AWEIGHT_SIZE, Double.class);
        this.gyroYWindow = new SlidingPointsWindow(this.windowSize, Double.class);
        this.gyroZWindow = new SlidingPointsWindow(this.windowSize, Double.class);
        this.smoothedXWindow = new SlidingPointsWindow(this.historySize, Double.class);
        this.smoothedYWindow = new SlidingPointsWindow(this.historySize, Double.class);
        this.smoothedZWindow = new SlidingPointsWindow(this.historySize, Double.class);
        // Each axis gets its own ThresholdTracker; only the intersection of their three range
        // lists is used.
        TimeRangeIntersector tracker = new TimeRangeIntersector();
        tracker.xTracker = new ThresholdTracker();
        tracker.yTracker = new ThresholdTracker();
        tracker.zTracker = new ThresholdTracker();
        this.orientationTracker = tracker;
        this.trips = new ArrayList();
        this.phoneUseIntervals = new ArrayList();
        this.samples = new ArrayList();
    }

    /**
     * Live fixes are not used; onTime reads GPS for each candidate span from the store.
     */
    @Override
    public final void onGps(GPS gps) {
    }

    @Override
    public final void onTime(long timestamp) {

        // Unlike onMotion, accepts the current intersection without waiting for it to be 15 s old,
        // then appends it if isValidWindow allows.
        TimeRangeIntersector tracker = this.orientationTracker;
        GpsSpan range = TimeRangeIntersector.intersect(tracker.xTracker.getRanges(), tracker.yTracker.getRanges(), tracker.zTracker.getRanges());
        if (range != null) {
            tracker.lastRange = range;
        }
        GpsSpan gpsSpan4 = this.orientationTracker.lastRange;
        if (this.isValidWindow(gpsSpan4)) {
            ConfigBundle tripConfigBundle = new ConfigBundle();
            tripConfigBundle.primaryConfig = gpsSpan4;
            tripConfigBundle.secondaryConfig = computeWindowStats(gpsSpan4);
            this.trips.add(tripConfigBundle);
        }
        // The samples have served the final span's stats, so they are dropped; later onMotion
        // calls collect afresh.
        this.samples.clear();
        if (this.trips != null) {
            if (!this.trips.isEmpty()) {
                double phoneuseDur = 0.0D;

                ConfigBundle tripv;
                GpsSpan gpsSpan3;
                // Sums the length of every candidate span into phoneuseDur.
                for(Iterator tripIterator = this.trips.iterator(); tripIterator.hasNext(); phoneuseDur += (double)(gpsSpan3.endTime - gpsSpan3.startTime)) {
                    tripv = (ConfigBundle)tripIterator.next();
                    gpsSpan3 = tripv.primaryConfig;
                }

                long startTime = this.startTime;
                long tripDuration = timestamp - startTime;
                double phoneUseRatio = phoneuseDur / (double)tripDuration;
                // A timestamp before startTime ends the call with no events.
                if (tripDuration < 0L) {
                    new IllegalStateException(NetworkUtils.createLogBuilder("tripDuration negative. start:").append(startTime).append(" end:")
                            .append(timestamp).toString());
                    return;
                }
                // A 25-minute trip gives 1500000 / 600000 = 2.5, floor 2, so thresholds[2] =
                // 0.416917 applies; 300 s of candidates gives a ratio of 0.2, below it, so
                // processing continues.
                int tripDuraMin = (int)Math.floor((double)tripDuration / 600000.0D);
                double threshold = tripDuraMin < thresholds.length ? thresholds[tripDuraMin] : 0.2067597D;
                // A ratio at or above the threshold returns with no events; so does a zero
                // duration, whose ratio is NaN or infinite.
                if (!(phoneUseRatio < threshold)) {
                    return;
                }

                ArrayList anglePitch = new ArrayList();
                ArrayList angleRoll = new ArrayList();
                // auVT is the sample lag for slopes, 5 the minimum GPS rawSpeed of a segment and
                // 15000 ms the gap that splits segments; the rest are limits for the gyroscope and
                // orientation tests below.
                final int auVT = 10;
                final double touchfiltrespdThreshold = 5.0D;
                final long localAvgSpeedTimeWindow = 15000L;
                final double vitimedev = 1.32D;
                final double gyrostdev = 1.75D;
                final double accstdv = 1.36D;
                final double gyropct = 1.85D;
                final double aspabs = 0.69D;
                final double vabs = 0.94D;
                final double slpabs = 0.1D;
                final double angleConst = 28.5D;

                for(int tripIndex = 0; tripIndex < this.trips.size(); ++tripIndex) {
                    tripv = (ConfigBundle)this.trips.get(tripIndex);
                    GpsSpan gpsSpan1 = tripv.primaryConfig;

                    // Motion is read from 2 s before the span so the angle series has a lead-in;
                    // the gyroscope pass below drops those extra samples.
                    DataStoreIterator mitar = new DataStoreIterator(this.store, Motion.class, gpsSpan1.startTime - 2000L, gpsSpan1.endTime);
                    anglePitch.clear();
                    angleRoll.clear();
                    double pitch = 0.0D;
                    double roll = 0.0D;
                    double lastPitch = 0.0D;
                    double lastRoll = 0.0D;
                    double maxPitch = Double.NEGATIVE_INFINITY;
                    double maxRoll = Double.NEGATIVE_INFINITY;
                    double minPitch = Double.POSITIVE_INFINITY;
                    double minRoll = Double.POSITIVE_INFINITY;
                    int iterr = 0;

                    while(mitar.hasNext()) {
                        Motion motion = (Motion)mitar.next();
                        Double angleDepth = motion.pitch * 180.0D / 3.141592653589793D;
                        Double angleVert = motion.roll * 180.0D / 3.141592653589793D;
                        // addWrapped folds the jump from the previous reading into ±180 and adds
                        // that previous reading back, so pitch and roll accumulate a running sum
                        // of unwrapped readings.
                        pitch += addWrapped(angleDepth - lastPitch, lastPitch);
                        roll += addWrapped(angleVert - lastRoll, lastRoll);
                        anglePitch.add(Double.valueOf(pitch));
                        angleRoll.add(Double.valueOf(roll));
                        double prevPitch = 0.0D;
                        double prevRoll = 0.0D;
                        // Each slope compares the current sum with the one auVT entries earlier;
                        // on the tenth sample that entry doesn't exist yet, so the baseline is 0.
                        if(iterr >= auVT) {
                            prevPitch = ((Double)anglePitch.get(iterr - auVT)).doubleValue();
                            prevRoll = ((Double)angleRoll.get(iterr - auVT)).doubleValue();
                        }

                        ++iterr;
                        if(iterr >= auVT) {
                            double slopePitch = (pitch - prevPitch) / (double)auVT;
                            double slopeRoll = (roll - prevRoll) / (double)auVT;
                            maxPitch = Math.max(maxPitch, slopePitch);
                            maxRoll = Math.max(maxRoll, slopeRoll);
                            minPitch = Math.min(minPitch, slopePitch);
                            minRoll = Math.min(minRoll, slopeRoll);
                        }

                        lastPitch = angleDepth;
                        lastRoll = angleVert;
                    }

                    // Largest spread of slopes on either axis; with fewer than 10 samples the
                    // extremes stay infinite, the result is negative infinity and the angle test
                    // fails.
                    double angleRange = Math.max(maxPitch - minPitch, maxRoll - minRoll);
                    AccelerationVector windowStats = tripv.secondaryConfig;
                    // True when windowStats.z < 0.94 and either y < 0.69 or x >= 0.1; the all-zero
                    // stats from fewer than three samples pass.
                    boolean orientationMatches = !(windowStats.z >= vabs || !(windowStats.y < aspabs) && !(windowStats.x >= slpabs));
                    DataStoreIterator gyrotar = new DataStoreIterator(this.store, Motion.class, gpsSpan1.startTime - 2000L, gpsSpan1.endTime);
                    boolean gyroNoisy;
                    // Gyroscope tests run only for spans of at most 203 s or when currentBatchSize
                    // is at most 1, and only if motion exists; any other span counts as noisy and
                    // is rejected.
                    if((gpsSpan1.endTime - gpsSpan1.startTime <= 203000L || gyrotar.currentBatchSize() <= 1) && gyrotar.hasNext()) {
                        ArrayList gyroX = new ArrayList();
                        ArrayList gyroY = new ArrayList();
                        ArrayList gyroZ = new ArrayList();
                        int iter = 0;
                        double sumGyroX = 0.0D;
                        double sumGyroXsq = 0.0D;
                        double sumGyroY = 0.0D;
                        double sumGyroYsq = 0.0D;
                        double sumGyroZ = 0.0D;
                        double sumGyroZsq = 0.0D;

                        while(gyrotar.hasNext()) {
                            Motion motion = (Motion)gyrotar.next();
                            // Keeps only samples inside the span, skipping the 2 s lead-in.
                            if(motion.timestamp >= gpsSpan1.startTime && motion.timestamp <= gpsSpan1.endTime) {
                                ++iter;
                                gyroX.add(Double.valueOf(motion.gyroscopeX));
                                gyroY.add(Double.valueOf(motion.gyroscopeY));
                                gyroZ.add(Double.valueOf(motion.gyroscopeZ));
                                double gyroValueX = motion.gyroscopeX;
                                double gyroValueY = motion.gyroscopeY;
                                sumGyroYsq += gyroValueY * gyroValueY;
                                double gyroValueZ = motion.gyroscopeZ;
                                sumGyroZsq += gyroValueZ * gyroValueZ;
                                sumGyroX += gyroValueX;
                                sumGyroY += gyroValueY;
                                sumGyroZ += gyroValueZ;
                                sumGyroXsq += gyroValueX * gyroValueX;
                            }
                        }

                        // sample count covers only the samples inside the range
                        double devX = Math.sqrt((sumGyroXsq - sumGyroX * sumGyroX / (double)iter) / (double)(iter - 1));
                        double devY = Math.sqrt((sumGyroYsq - sumGyroY * sumGyroY / (double)iter) / (double)(iter - 1));
                        double devZ = Math.sqrt((sumGyroZsq - sumGyroZ * sumGyroZ / (double)iter) / (double)(iter - 1));
                        // A sample deviation above 1.32, 1.75 or 1.36 on X, Y or Z marks noise;
                        // otherwise a 90th percentile above 1.85 on any axis does.
                        if(!(devX > vitimedev) && !(devY > gyrostdev) && !(devZ > accstdv)) {
                            double pctX = this.percentile90(gyroX);
                            double pctY = this.percentile90(gyroY);
                            double pctZ = this.percentile90(gyroZ);
                            gyroNoisy = pctX > gyropct || pctY > gyropct || pctZ > gyropct;
                        } else {
                            gyroNoisy = true;
                        }
                    } else {
                        gyroNoisy = true;
                    }

                    // An accepted span is cut into segments where rawSpeed exceeds 5.
                    // gpsSpanCurrent is the open segment, and gpsSpan2 a closed one that is
                    // reopened if speed returns within 15 s of its end, or else passed to
                    // addPhoneUseIfLong. Example: fixes at 0 s (speed 8), 6 s (2) and 14 s (9)
                    // give one segment ending at 14 s, since 14 − 0 = 14 s ≤ 15 s.
                    if(angleRange >= angleConst && orientationMatches && !gyroNoisy) {
                        DataStore dataStore = this.store;
                        long rangeStart = gpsSpan1.startTime;
                        long rangeEnd = gpsSpan1.endTime;

                        GpsSpan gpsSpan2 = null;
                        GpsSpan gpsSpanCurrent = null;
                        boolean isFirstLocation = true;

                        Iterator gpsIterator = dataStore.query(GPS.class, rangeStart, rangeEnd, -1).iterator();

                        while(gpsIterator.hasNext()) {

                            GPS gps1 = (GPS)gpsIterator.next();
                            if(gps1.rawSpeed > touchfiltrespdThreshold) {
                                if(gpsSpanCurrent == null && gpsSpan2 == null) {
                                    gpsSpanCurrent = new GpsSpan();
                                    gpsSpanCurrent.startTime = gps1.timestamp;
                                    gpsSpanCurrent.startGps = gps1;
                                    // A segment starting on the span's first fix is stretched back
                                    // to the span start, while startGps stays that first fix.
                                    if(isFirstLocation) {
                                        gpsSpanCurrent.startTime = gpsSpan1.startTime;
                                    }
                                } else if(gpsSpanCurrent == null) {
                                    if(gps1.timestamp - gpsSpan2.endTime <= localAvgSpeedTimeWindow) {
                                        gpsSpanCurrent = gpsSpan2;
                                    } else {
                                        this.addPhoneUseIfLong(gpsSpan2);
                                        gpsSpanCurrent = new GpsSpan();
                                        gpsSpanCurrent.startTime = gps1.timestamp;
                                        gpsSpanCurrent.startGps = gps1;
                                    }
                                    gpsSpan2 = null;
                                }

                                gpsSpanCurrent.endTime = gps1.timestamp;
                                gpsSpanCurrent.endGps = gps1;
                            } else if(gpsSpanCurrent == null && gpsSpan2 != null) {
                                // While speed stays low, a pending segment is committed once the
                                // gap since its end passes 15 s.
                                if(gps1.timestamp - gpsSpan2.endTime > localAvgSpeedTimeWindow) {
                                    this.addPhoneUseIfLong(gpsSpan2);
                                    gpsSpan2 = null;
                                }
                            } else if(gpsSpanCurrent != null) {
                                gpsSpan2 = gpsSpanCurrent;
                                gpsSpanCurrent = null;
                            }

                            isFirstLocation = false;
                        }

                        // A segment still open at the last fix runs to the span end, though endGps
                        // keeps the last fast fix.
                        if(gpsSpanCurrent != null) {
                            gpsSpanCurrent.endTime = gpsSpan1.endTime;
                            gpsSpan2 = gpsSpanCurrent;
                        }

                        this.addPhoneUseIfLong(gpsSpan2);
                    }
                }

                // Records an event for every interval in phoneUseIntervals, including ones added
                // by earlier onTime calls.
                for(Iterator intervalIterator = this.phoneUseIntervals.iterator(); intervalIterator.hasNext(); ) {
                    GpsSpan interval = (GpsSpan)intervalIterator.next();
                    Event.Builder builder = (new Event.Builder(EventType.PhoneUse, "sdk_phoneuse_v1", interval.startTime, this.enabled)).setTimestampEnd(interval.endTime);
                    GPS location = interval.startGps;
                    builder = builder.setStartLocation(location.latitude, location.longitude);
                    location = interval.endGps;
                    Event phoneUseEvent = builder.setEndLocation(location.latitude, location.longitude).build();
                    this.recordEvent(phoneUseEvent);
                }

            }
        }
    }

    @Override
    public final synchronized void onMotion(Motion motion) {
        // Ignores null motion and samples whose roll, pitch and yaw are all zero.
        if(motion != null && (0.0D != motion.roll || 0.0D != motion.pitch || 0.0D != motion.yaw)) {
            this.gyroXWindow.add(motion.gyroscopeX);
            this.gyroYWindow.add(motion.gyroscopeY);
            this.gyroZWindow.add(motion.gyroscopeZ);
            // Two smoothing stages: once the raw window holds 5 readings, each axis's sample
            // deviation goes into a history window, and once that holds 10 entries, the per-axis
            // averages feed the trackers.
            if(this.gyroXWindow.getPoints().size() >= this.windowSize) {
                double devX = this.standardDeviation(this.gyroXWindow.getPoints());
                double devY = this.standardDeviation(this.gyroYWindow.getPoints());
                double devZ = this.standardDeviation(this.gyroZWindow.getPoints());
                this.smoothedXWindow.add(devX);
                this.smoothedYWindow.add(devY);
                this.smoothedZWindow.add(devZ);
                if(this.smoothedXWindow.getPoints().size() >= this.historySize) {
                    double varX = SdkUtils.average(this.smoothedXWindow.getPoints());
                    double varY = SdkUtils.average(this.smoothedYWindow.getPoints());
                    double varZ = SdkUtils.average(this.smoothedZWindow.getPoints());
                    TimeRangeIntersector tracker = this.orientationTracker;
                    long timestamp = motion.timestamp;
                    ThresholdTracker xTracker = tracker.xTracker;
                    xTracker.addSample(timestamp, varX);
                    ThresholdTracker yTracker = tracker.yTracker;
                    yTracker.addSample(timestamp, varY);
                    ThresholdTracker zTracker = tracker.zTracker;
                    zTracker.addSample(timestamp, varZ);
                    GpsSpan range = TimeRangeIntersector.intersect(xTracker.getRanges(), yTracker.getRanges(), zTracker.getRanges());
                    // A new intersection is taken only after its end lies more than 15 s before
                    // this sample.
                    if(range != null && timestamp - range.endTime > 15000L) {
                        tracker.lastRange = range;
                    }
                    GpsSpan gpsSpan3 = this.orientationTracker.lastRange;
                    Quaternion currentEvent = new Quaternion(motion.quaternionW, motion.quaternionX, motion.quaternionY, motion.quaternionZ);
                    DetectionRecord sample = new DetectionRecord();
                    sample.orientation = currentEvent;
                    sample.timestamp = motion.timestamp;
                    // An accepted span gets its stats from the samples gathered so far, which are
                    // then cleared.
                    if(this.isValidWindow(gpsSpan3)) {
                        ConfigBundle tripConfigBundle = new ConfigBundle();
                        tripConfigBundle.primaryConfig = gpsSpan3;
                        tripConfigBundle.secondaryConfig = this.computeWindowStats(gpsSpan3);
                        this.trips.add(tripConfigBundle);
                        this.samples.clear();
                    }

                    // Collection starts when all three averages exceed 0.2 and continues while
                    // samples is non-empty; quaternions with a squared norm below EPSILON are
                    // skipped, since quaternionDelta doesn't invert those.
                    if(!this.samples.isEmpty() || varX > 0.2D && varY > 0.2D && varZ > 0.2D) {
                        Quaternion orientation = sample.orientation;
                        double squareNorm = orientation.z * orientation.z + (orientation.y * orientation.y + (orientation.x * orientation.x + orientation.w * orientation.w));
                        if(!(squareNorm < Quaternion.EPSILON)) {
                            this.samples.add(sample);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires gyroscope, GPS and accelerometer all to be reported available.
     */
    public static Boolean hasRequiredSensors(SensorCapabilities availableSensors) {
        return Boolean.valueOf(availableSensors.isAvailable("gyroscope") && availableSensors.isAvailable("gps") && availableSensors.isAvailable("accelerometer"));
    }

    /**
     * Folds delta into [-180, 180] and adds base: base 170 with delta -340 (reading -170) gives 20
     * + 170 = 190, continuing past 180 instead of jumping back.
     */
    private double addWrapped(double delta, double base) {
        if(delta < -180.0D) {
            delta += 360.0D;
        } else if(delta > 180.0D) {
            delta -= 360.0D;
        }
        return delta + base;
    }

    /**
     * For each run of three consecutive in-span samples, takes the rotations rec1→rec2 and
     * rec2→rec3. x is the mean rotation angle and y the mean absolute dot of the two axes. z sums
     * the absolute axis dots between successive rotations above 0.175 rad and divides by how many
     * such rotations occurred. Fewer than three in-span samples give all zeros.
     */
    private AccelerationVector computeWindowStats(GpsSpan gpsSpan) {
        double sumLat = 0.0D;
        double sumDiffScore = 0.0D;
        double sumAltDiffScore = 0.0D;
        int num = 0;
        int count = 0;
        double[] lastQuaternion = null;

        for(int i = 0; i < this.samples.size() - 2; i++) {
            DetectionRecord rec1 = (DetectionRecord)this.samples.get(i);
            DetectionRecord rec2 = (DetectionRecord)this.samples.get(i+1);
            DetectionRecord rec3 = (DetectionRecord)this.samples.get(i+2);
            if(rec1.timestamp >= gpsSpan.startTime && rec1.timestamp <= gpsSpan.endTime && rec2.timestamp >= gpsSpan.startTime && rec2.timestamp <= gpsSpan.endTime && rec3.timestamp >= gpsSpan.startTime && rec3.timestamp <= gpsSpan.endTime) {
                double[] delta1 = this.quaternionDelta(rec1.orientation, rec2.orientation);
                double[] delta2 = this.quaternionDelta(rec2.orientation, rec3.orientation);
                ++num;
                double latStd = delta1[0];
                sumLat += latStd;
                double dotLatDiff = Math.abs(this.quaternionDot(delta1, delta2));
                sumDiffScore += dotLatDiff;
                double varianceInRadians = 0.175D;
                if(latStd > varianceInRadians) {
                    if(lastQuaternion != null) {
                        sumAltDiffScore += Math.abs(this.quaternionDot(lastQuaternion, delta1));
                    }

                    ++count;
                    lastQuaternion = delta1;
                }
            }
        }

        AccelerationVector stats = new AccelerationVector();
        stats.x = num == 0?0.0D:sumLat / (double)num;
        stats.y = num == 0?0.0D:sumDiffScore / (double)num;
        stats.z = count == 0?0.0D:sumAltDiffScore / (double)count;
        return stats;
    }

    private boolean isValidWindow(GpsSpan gpsSpan) {
        // The span must be non-null, have non-negative length and, if trips has entries, start no
        // earlier than the primaryConfig end of the entry it reads from trips.
        return gpsSpan != null && gpsSpan.endTime >= gpsSpan.startTime && (this.trips.isEmpty() || ((ConfigBundle)android.support.v4.media.StringHelpers.f(this.trips, 1)).primaryConfig.endTime <= gpsSpan.startTime);
    }

    /**
     * Returns [angle, axisX, axisY, axisZ] of the rotation from quaternion1 to quaternion2. The
     * inverse is the conjugate over the squared norm, and below EPSILON quaternion1 is used as is.
     * The angle is 2·acos of the product's w, from 0 to 2π; identical orientations give angle 0
     * and non-finite axis values, which quaternionDot ignores.
     */
    private double[] quaternionDelta(Quaternion quaternion1, Quaternion quaternion2) {
        Quaternion invQ1 = quaternion1;
        double w = quaternion1.w;
        double x = quaternion1.x;
        double y = quaternion1.y;
        double z = quaternion1.z;
        double squareNorm = z * z + (y * y + (x * x + w * w));
        if(!(squareNorm < Quaternion.EPSILON)) {
            invQ1 = new Quaternion(w / squareNorm, -x / squareNorm, -y / squareNorm, -z / squareNorm);
        }

        // vector part of quaternion2 * invQ1
        double productY = quaternion2.z * invQ1.x + (quaternion2.y * invQ1.w + (quaternion2.w * invQ1.y - quaternion2.x * invQ1.z));
        double productZ = quaternion2.w * invQ1.z + quaternion2.x * invQ1.y - quaternion2.y * invQ1.x + quaternion2.z * invQ1.w;
        double radian = Math.acos(quaternion2.w * invQ1.w - quaternion2.x * invQ1.x - quaternion2.y * invQ1.y - quaternion2.z * invQ1.z) * 2.0D;
        double sinHalfRadian = Math.sin(radian / 2.0D);
        double productX = quaternion2.y * invQ1.z + (quaternion2.x * invQ1.w + quaternion2.w * invQ1.x) - quaternion2.z * invQ1.y;
        return new double[]{radian, productX / sinHalfRadian, productY / sinHalfRadian, productZ / sinHalfRadian};
    }

    /**
     * Dots the axis parts only; returns 0 unless both rotation angles are positive.
     */
    private double quaternionDot(double[] quaternion1, double[] quaternion2) {
        double dotVal = 0.0D;
        if(quaternion1[0] > 0.0D && quaternion2[0] > 0.0D) {
            dotVal = quaternion1[1] * quaternion2[1] + quaternion1[2] * quaternion2[2] + quaternion1[3] * quaternion2[3];
        }

        return dotVal;
    }

    /**
     * Sample standard deviation (n − 1 divisor) from sums and sums of squares; returns -1 for null
     * or fewer than windowSize values.
     */
    private double standardDeviation(LinkedList<Double> samples1) {
        if(samples1 != null && samples1.size() >= windowSize) {
            double lsq = 0.0D;
            double l = 0.0D;

            for(int i = 0; i < samples1.size(); i++) {
                lsq += samples1.get(i).doubleValue() * samples1.get(i).doubleValue();
                l += samples1.get(i).doubleValue();
            }

            return Math.sqrt((lsq - l * l / (double)samples1.size()) / (double)(samples1.size() - 1));
        } else {
            return -1.0D;
        }
    }

    /**
     * Keeps segments strictly longer than 3000 ms; null, from a span with no fast fix, is ignored.
     */
    private void addPhoneUseIfLong(GpsSpan gpsSpan) {
        if(gpsSpan == null) {
            return;
        }

        double MIN_PHONE_USE_DURATION_MILLIS = 3000.0D;
        long durStartToEnd = gpsSpan.endTime - gpsSpan.startTime;
        if((double)durStartToEnd > MIN_PHONE_USE_DURATION_MILLIS) {
            this.phoneUseIntervals.add(gpsSpan);
        }

    }

    /**
     * Sorts the list in place and returns element floor(0.9·n): index 9, the largest, for 10
     * values, and index 22 for 25 values.
     */
    private double percentile90(List<Double> list) {
        Collections.sort(list);
        int k = (int)Math.floor((double)list.size() * 90.0D / 100.0D);
        return ((Double)list.get(k)).doubleValue();
    }
}
