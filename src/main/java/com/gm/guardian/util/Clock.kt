package com.gm.guardian.util

/** The time source the repositories, services and view models read (SystemTimeClock in the app). */
interface Clock {
    /** Seconds since the epoch. */
    fun epochSeconds(): Long

    /** The current time as the services stamp events with, in epoch seconds. */
    fun now(): Long = epochSeconds()

    /** Milliseconds since the epoch (AuthSession's token expiry). */
    fun currentTimeMillis(): Long = epochSeconds() * 1_000
}
