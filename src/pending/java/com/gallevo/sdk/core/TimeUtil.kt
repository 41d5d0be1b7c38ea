package com.gallevo.sdk.core

/** The SDK's clock, as the upload tasks read it. */
object TimeUtil {
    @JvmStatic
    fun getTimestamp(): Long = SystemClockHolder.now()
}
