/*
 * Measures the milliseconds elapsed since a stored failure and tests them against a five-minute
 * window.
 */
package com.gm.guardian.data.remote.guardian.model

import java.util.Date
import kotlin.time.Duration.Companion.minutes

fun ChannelInfoFailure.getTimeSince(): Long {
    val currentTime = Date()

    return currentTime.time - time
}

fun ChannelInfoFailure.hasFailedWithinLastFiveMinutes(): Boolean {
    val diff = getTimeSince()

    // 5 mins
    val timeThreshold = 5.minutes.inWholeMilliseconds

    // A failure exactly 300000 ms ago falls outside the window. A future time gives a negative
    // difference, which counts as inside.
    return diff < timeThreshold
}
