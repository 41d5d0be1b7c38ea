package com.gallevo.sdk.core

import com.gallevo.sdk.cdetectorlib.CEvent
import com.gallevo.sdk.data.Event

/** The event conversions collision handling uses (see EventManagerUtil). */
object qe_2 {
    /** The native detector's form of the event. */
    @JvmStatic
    fun j(event: Event): CEvent = EventManagerUtil.toCEvent(event)

    /** Whether the event is a near accident reported with high confidence. */
    @JvmStatic
    fun k(event: Event): Boolean = EventManagerUtil.isHighConfidenceNearAccident(event)
}
