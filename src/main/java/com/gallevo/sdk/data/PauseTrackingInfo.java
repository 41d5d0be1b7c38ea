package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.ResumeTrackingReason;
import com.gallevo.sdk.core.SchedulingMode;

import java.util.TimeZone;

/**
 * Record of one pause and resume of tracking, with the device timezone at creation.
 */
public class PauseTrackingInfo extends DataPoint {
    /**
     * Timestamp when the tracking was paused on this device
     */
    public long pausedAtTimestamp;

    /**
     * Timestamp when the tracking was resumed on this device
     */
    public long resumedAtTimestamp;

    /**
     * Reason for resuming the trip tracking
     */
    public ResumeTrackingReason resumeTrackingReason;

    /**
     * The reason for pausing the trip tracking
     */
    public SchedulingMode pauseTrackingReason;

    /**
     * The timezone of the device when this info is created
     */
    public String timezone;

    /**
     * Leaves timezone null and both timestamps 0 until the fields are set.
     */
    public PauseTrackingInfo() { }

    /**
     * 20 fixed bytes plus one per timezone character. "UTC" gives 23; null gives 20.
     */
    @Override
    public int uploadSizeBytes() {
        return 20 + (timezone != null ? timezone.length() : 0);
    }

    public PauseTrackingInfo(long pausedAtTimestamp, long resumedAtTimestamp,
                             ResumeTrackingReason resumeTrackingReason,
                             SchedulingMode pauseTrackingReason) {
        this.pausedAtTimestamp = pausedAtTimestamp;
        this.resumedAtTimestamp = resumedAtTimestamp;
        this.resumeTrackingReason = resumeTrackingReason;
        this.pauseTrackingReason = pauseTrackingReason;
        // Captures the default zone at construction, so later zone changes on the device are not
        // reflected.
        this.timezone = TimeZone.getDefault().getID();
    }
}
