/*
 * Decides whether a recorded trip counts as valid from its maximum displacement, its count of
 * valid GPS fixes and its elapsed time. Users fill these fields and clear them with reset.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

public final class TripValidator {
    public final boolean isValid() {
        // A displacement under 50 is always invalid, whatever the fix count.
        if (this.maxDisplacement < 50.0d) {
            SdkUtils.logDebug("TripValidDetector", "checkValid", "Trip invalid: maxDisplacement: %f [%d - %d]", Double.valueOf(this.maxDisplacement), Long.valueOf(this.startTimestamp), Long.valueOf(this.startTimestamp + this.elapsedMillis));
            return false;
        }
        // From 50 up, five or more valid fixes are enough.
        if (this.validGpsCount >= 5) {
            SdkUtils.logDebug("TripValidDetector", "checkValid", "Trip valid: validGPSCount: %d [%d - %d]", Integer.valueOf(this.validGpsCount), Long.valueOf(this.startTimestamp), Long.valueOf(this.startTimestamp + this.elapsedMillis));
            return true;
        }
        // With fewer fixes, a displacement of 200 or less is rejected.
        if (this.maxDisplacement <= 200.0d) {
            SdkUtils.logDebug("TripValidDetector", "checkValid", "Trip invalid: maxDisplacement: %f [%d - %d]", Double.valueOf(this.maxDisplacement), Long.valueOf(this.startTimestamp), Long.valueOf(this.startTimestamp + this.elapsedMillis));
            return false;
        }
        double d = this.maxDisplacement;
        // Above 200, the allowed seconds grow linearly with displacement. For example, 300 gives
        // 300 × 35.6 − 7000 = 3680, so the trip is valid only if it lasted at most 3680 seconds.
        double d2 = (d * 35.6d) - 7000.0d;
        // Long division truncates before the widening to double, so 2999 ms counts as 2 seconds.
        double d3 = this.elapsedMillis / 1000;
        SdkUtils.logDebug("TripValidDetector", "checkValid", "Trip validity: expectedTime: %f elapsedTime: %f maxDisplacement: %f [%d - %d]", Double.valueOf(d2), Double.valueOf(d3), Double.valueOf(d), Long.valueOf(this.startTimestamp), Long.valueOf(this.startTimestamp + this.elapsedMillis));
        return d3 <= d2;
    }

    public GPS lastGps;
    public Boolean manual;
    public int validGpsCount;
    public long elapsedMillis;
    public long startTimestamp;
    public double maxDisplacement;
    public boolean finished;

    public final void reset() {
        this.validGpsCount = 0;
        this.lastGps = null;
        this.maxDisplacement = 0.0d;
        this.elapsedMillis = 0L;
        // -1 marks a start that has not been set yet.
        this.startTimestamp = -1L;
        this.finished = false;
        // null marks manual as not known, as opposed to true or false.
        this.manual = null;
    }
}
