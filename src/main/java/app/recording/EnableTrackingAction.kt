package app.recording

/**
 * Internal function that sets the eligibility of the tracking state.
 */
internal class EnableTrackingAction(
    private val paused: Boolean = false,
    private val enabled: Boolean = true) : (TrackingState) -> Unit {

    override fun invoke(trackingState: TrackingState) {
        // Replaces any earlier eligibility; the defaults mean enabled and not paused.
        trackingState.eligibility = EligibilityFailure(enabled, paused)
    }
}
