/*
 * Immutable value pairing a drive start source with the previous and current recognized activities
 * and a reason string; the one-argument constructor leaves both activities and the reason null, so
 * readers must check them for null.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.RecognizedActivity;

public final class ActivityState {
    public final DriveStartSource detectionState;
    public final RecognizedActivity previousActivity;
    public final RecognizedActivity currentActivity;
    public final String reason;

    public ActivityState(final DriveStartSource detectionState) {
        this.detectionState = detectionState;
        this.previousActivity = null;
        this.currentActivity = null;
        this.reason = null;
    }

    /**
     * Assigns all four fields as given, with no null checks.
     */
    public ActivityState(final DriveStartSource detectionState,
                         final RecognizedActivity previousActivity,
                         final RecognizedActivity currentActivity,
                         final String reason) {
        this.currentActivity = currentActivity;
        this.detectionState = detectionState;
        this.previousActivity = previousActivity;
        this.reason = reason;
    }
}
