package app.recording

/**
 * The notification source's capture state: [enabled] while interactions are captured, and the
 * [eligibility] the host last set for it.
 */
class TrackingState(
    var enabled: Boolean = false,
    var eligibility: EligibilityFailure? = null,
)

/** Whether capture may run: allowed by the host ([enabled]) and not [paused]. */
data class EligibilityFailure(val enabled: Boolean, val paused: Boolean)
