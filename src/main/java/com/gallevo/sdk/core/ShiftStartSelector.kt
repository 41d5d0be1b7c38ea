package com.gallevo.sdk.core

/**
 * Selector that maps a ShiftInterval to the minutes of its startTime.
 */
internal object ShiftStartSelector : Function1<ShiftInterval, Int> {
    override fun invoke(shiftInterval: ShiftInterval): Int {
        // Shifts starting at the same minute give equal values.
        return shiftInterval.startTime.minutes
    }
}
