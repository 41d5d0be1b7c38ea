package com.gallevo.sdk.core

/**
 * Collects the smoothed samples a GpsSpeedFilter hands on (each fix with its smoothed position
 * and estimated speed), in the order they come.
 */
class EstimatedPointSink(private val points: MutableList<LocationSample>) : ResultListener {
    override fun onResult(sample: LocationSample, detected: Boolean) {
        points.add(sample)
    }
}
