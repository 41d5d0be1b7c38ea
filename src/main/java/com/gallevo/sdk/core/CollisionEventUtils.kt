package com.gallevo.sdk.core

import com.gallevo.sdk.cdetectorlib.CEvent
import com.gallevo.sdk.data.Event

/** The event conversions collision handling uses (see EventManagerUtil). */
object CollisionEventUtils {
    /** The native detector's form of the event. */
    @JvmStatic
    fun toCEvent(event: Event): CEvent = EventManagerUtil.toCEvent(event)

    /** Whether the event is a near accident reported with high confidence. */
    @JvmStatic
    fun isHighConfidenceNearAccident(event: Event): Boolean = EventManagerUtil.isHighConfidenceNearAccident(event)
}
