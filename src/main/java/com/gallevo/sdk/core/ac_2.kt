package com.gallevo.sdk.core

/**
 * A trip's start extrapolation: the distance from the last trip's end (a), the estimated start
 * latitude (b) and longitude (c), and the last trip it was computed from (d).
 */
class ac_2(@JvmField val a: Double, @JvmField val b: Double, @JvmField val c: Double, @JvmField val d: TripInfo)
