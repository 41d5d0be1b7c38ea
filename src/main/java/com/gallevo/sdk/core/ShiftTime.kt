/*
 * Represents a weekly time as a day of week, hour and minutes, with value equality over those
 * three fields and a derived millisecond offset for ordering.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.GallevoDayOfWeek

/**
 * The hour and minutes are not range-checked. For example, a day value of 2 at 9:30 gives ((1 × 24
 * + 9) × 60 + 30) × 60000 = 120,600,000 ms.
 */
class ShiftTime(val dayOfWeek: GallevoDayOfWeek, val hour: Int, val minutes: Int) {
    /** Milliseconds from the start of the week (Sunday 00:00) to this time, so times sort by it. */
    val timestamp: Long
        get() = (((dayOfWeek.value - 1) * 24L + hour) * 60L + minutes) * 60_000L

    /**
     * Hashes the same three fields that equals compares, so equal times produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = dayOfWeek.hashCode()
        result = 31 * result + hour.hashCode()
        result = 31 * result + minutes.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShiftTime(dayOfWeek=$dayOfWeek, hour=$hour, minutes=$minutes)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShiftTime) return false
        if (this.dayOfWeek != other.dayOfWeek) return false
        if (this.hour != other.hour) return false
        if (this.minutes != other.minutes) return false
        return true
    }
}
