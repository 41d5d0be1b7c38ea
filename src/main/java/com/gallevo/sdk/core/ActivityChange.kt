package com.gallevo.sdk.core

import com.gallevo.sdk.data.RecognizedActivity

/**
 * Why a drive may have started: the start source (detectionState), and for activity-driven starts
 * the previous and current recognized activity and the detector that fired (reason).
 */
class ActivityChange @JvmOverloads constructor(
    source: DriveStartSource,
    @JvmField val previousActivity: RecognizedActivity? = null,
    @JvmField val currentActivity: RecognizedActivity? = null,
    @JvmField val reason: String? = null,
) {
    @JvmField val detectionState: DriveStartSource = source
}
