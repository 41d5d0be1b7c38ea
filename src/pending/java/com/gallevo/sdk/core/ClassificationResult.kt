package com.gallevo.sdk.core

import com.gallevo.sdk.data.DetectorInfo

/** What a driver/passenger check (DVP) gives for a trip: how the check went, its verdict and the detector's info. */
class ClassificationResult(
    @JvmField val status: NetworkResult,
    @JvmField val verdict: VehicleType,
    @JvmField val info: DetectorInfo?
)
