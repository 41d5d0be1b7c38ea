package com.gallevo.sdk.core

/**
 * Represents a [startTime] and [endTime] bounding a shift.
 */
data class ShiftInterval(val startTime: ShiftTime, var endTime: ShiftTime)
