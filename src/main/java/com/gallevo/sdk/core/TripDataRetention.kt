package com.gallevo.sdk.core

/** The drive SDK's data retention around recorded trips. */
object TripDataRetention {
    /** How long before a trip's start and after its end data points are kept (ms). */
    @JvmField val marginMs: Long = 60_000L
}
