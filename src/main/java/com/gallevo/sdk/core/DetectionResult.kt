/*
 * Read-only result pairing a status, a vehicle type and optional detector info.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.data.DetectorInfo

class DetectionResult(
    val status: NetworkResult,
    val tripType: VehicleType,
    val info: DetectorInfo?
)
