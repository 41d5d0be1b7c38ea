package com.gallevo.sdk.core

/**
 * A stretch of time between recorded trips (start and end in milliseconds, both included), whose
 * data points the cleanup may delete.
 */
class u1_2(@JvmField val start: Long, @JvmField val end: Long)
