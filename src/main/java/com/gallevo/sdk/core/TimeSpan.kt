package com.gallevo.sdk.core

/** A span of time being grown sample by sample (epoch milliseconds); TimeRange is its fixed form. */
class TimeSpan {
    @JvmField var start: Long = 0L
    @JvmField var end: Long = 0L
}
