package com.instabug.library.util

import java.util.concurrent.TimeUnit

/** The SDK's clock helpers. */
object TimeUtils {
    @JvmStatic fun currentTimeMillis(): Long = System.currentTimeMillis()
    @JvmStatic fun now(): Long = System.currentTimeMillis()
    @JvmStatic fun nanoTime(): Long = System.nanoTime()
    @JvmStatic fun currentTimeSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    @JvmStatic fun currentTimeStampMicroSeconds(): Long = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
    @JvmStatic fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

    /** True when at least [hoursInMillis] have gone by since [since] (a time in millis). */
    @JvmStatic fun hasXHoursPassed(since: Long, hoursInMillis: Long): Boolean = System.currentTimeMillis() - since >= hoursInMillis
}
