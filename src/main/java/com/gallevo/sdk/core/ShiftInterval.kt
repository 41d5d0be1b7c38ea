package com.gallevo.sdk.core

/**
 * Represents a [startTime] and [endTime] bounding a shift.
 */
internal data class ShiftInterval(val startTime: ShiftTime, var endTime: ShiftTime)
