/*
 * Maps a ShiftInterval to its start time's timestamp, for example as a sort key.
 */
package com.gallevo.sdk.core

object ValueSelector : Function1<ShiftInterval, Long> {
    override fun invoke(p1: ShiftInterval): Long = p1.startTime.timestamp
}
