package com.gallevo.sdk.core

/**
 * A stretch of time between recorded trips (start and end in milliseconds, both included), whose
 * data points the cleanup may delete.
 */
class TripGap(@JvmField val start: Long, @JvmField val end: Long)
