package com.gallevo.sdk.core

import com.gallevo.sdk.data.DetectorInfo

/**
 * What a trip classifier (TripDetectorFactory.createDetector) decides for a trip: how the
 * classification went, the trip type it chose, and the detector that decided it (null when no
 * detector ran).
 */
class ClassificationResult(
    @JvmField val status: ClassificationStatus,
    @JvmField val verdict: VehicleType,
    @JvmField val detectorInfo: DetectorInfo?
)
