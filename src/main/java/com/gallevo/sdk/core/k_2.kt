package com.gallevo.sdk.core

/** The drive SDK's data retention around recorded trips. */
object k_2 {
    /** How long before a trip's start and after its end data points are kept (ms). */
    @JvmField val c: Long = 60_000L
}
