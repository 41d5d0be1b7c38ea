package app.home

/**
 * The member card's refresh state; [label] is the time text shown with the refresh button.
 * FreshData and FailedData are the other two states.
 */
sealed class CardState {
    abstract val label: String
}

/** A refresh of the member's location is under way. */
data class RefreshingState(override val label: String) : CardState()

/** The member's location is older than a fresh one. */
data class OldDataState(override val label: String) : CardState()
