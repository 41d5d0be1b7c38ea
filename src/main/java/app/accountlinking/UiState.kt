package app.accountlinking

/**
 * The account-linking screen is loading its accounts, or ready to link one.
 */
enum class UiState {
    INITIAL_LOAD,
    READY,
    ;

    companion object {
        /** The binding's name for the state a link request shows: progress on, Next off. */
        @JvmField
        val LOADING = INITIAL_LOAD
    }
}

/** The binding's name for [UiState]. */
typealias AccountLinkingState = UiState
