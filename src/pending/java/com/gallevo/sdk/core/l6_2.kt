package com.gallevo.sdk.core

/**
 * The last trip's end as the trip start extrapolation stores it: start timestamp (a), trip type
 * (b), end timestamp (c), end latitude (d) and longitude (e), whether it ended partial (f), and the
 * vehicle tag key it was stored under (g).
 */
class l6_2(
    @JvmField val a: Long,
    @JvmField val b: VehicleType,
    @JvmField val c: Long,
    @JvmField val d: Double,
    @JvmField val e: Double,
    @JvmField val f: Boolean,
    @JvmField val g: String?
)
