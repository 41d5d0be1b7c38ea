package com.google.firebase.perf.util

/**
 * Stand-in for Firebase Performance's timer parcel (Firebase is not served here): a wall-clock
 * time in microseconds and the monotonic time it was read at.
 */
class p_2(val wallClockMicros: Long, val highResTime: Long) {
    /** The wall-clock time in microseconds. */
    fun a(): Long = wallClockMicros
}
