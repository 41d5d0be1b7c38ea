package com.gallevo.sdk.core

/**
 * Represents whether or not a trip start was detected and, if yes, provides the name of the
 * detector and a [DriveStartSource] indicating why the detection occurred.
 * @property isTripStart whether a trip start was detected.
 * @property tripStartDetector the name of the detector that detected the trip start, if any.
 * @property tripStartReason the reason for the trip start.
 */
data class TripStartResult(
    val isTripStart: Boolean,
    val tripStartDetector: String?,
    val tripStartReason: DriveStartSource
)
