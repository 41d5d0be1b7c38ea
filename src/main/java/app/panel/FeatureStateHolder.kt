package app.panel

/**
 * A sliding panel's state: [state] holds where it rests and decides whether it may move to a new
 * resting place.
 */
class FeatureStateHolder(initial: PanelState = PanelState.Closed, confirmChange: (PanelState) -> Boolean = { true }) {
    @JvmField val state = SwipeState(initial, confirmChange)

    /** Moves the panel open. */
    suspend fun open() {
        state.current = PanelState.Open
    }

    /** The resting place, and [value], which asks whether the panel may come to rest at a place. */
    class SwipeState(@JvmField var current: PanelState, @JvmField val value: (PanelState) -> Boolean)
}
