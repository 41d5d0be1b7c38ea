package app.recording

/**
 * Internal function responsible for marking the tracking as off.
 */
internal object DisableTrackingAction : (TrackingState) -> Unit {

    override fun invoke(trackingState: TrackingState) {
        // Only enabled is cleared; eligibility keeps its current value.
        trackingState.enabled = false
    }
}
