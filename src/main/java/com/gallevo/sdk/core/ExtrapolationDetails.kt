package com.gallevo.sdk.core

/**
 * A trip's start extrapolation: the distance from the last trip's end, the estimated start
 * latitude and longitude, and the last trip it was computed from.
 */
class ExtrapolationDetails(@JvmField val distance: Double, @JvmField val startLatitude: Double, @JvmField val startLongitude: Double, @JvmField val lastTrip: TripInfo)
