package app.recording

import app.geo.CarouselFragment
import java.util.Date

/**
 * The notification source's capture state: [enabled] while interactions are captured, and the
 * [eligibility] the host last set for it. Interactions seen before recording starts wait in
 * [pending] with their time; when recording starts, those inside [window] (ms before the start;
 * null: none before it) are turned by [handler] into the interactions reported.
 */
class TrackingState(
    var enabled: Boolean = false,
    var eligibility: EligibilityFailure? = null,
    var window: Long? = null,
    val pending: MutableList<Pair<Date, CarouselFragment>> = mutableListOf(),
    var handler: ((CarouselFragment) -> CarouselFragment)? = null,
)

/** Whether capture may run: allowed by the host ([enabled]) and not [paused]. */
data class EligibilityFailure(val enabled: Boolean, val paused: Boolean)
