package com.gallevo.sdk.core

/** Great-circle distances. */
object GreatCircleDistance {
    /** The distance in meters between two points (GeoUtils.distanceMeters). */
    @JvmStatic
    fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double = GeoUtils.distanceMeters(lat1, lng1, lat2, lng2)
}
