package app.accountlinking

/**
 * The account-linking screen is loading its accounts, or ready to link one.
 */
enum class UiState {
    INITIAL_LOAD,
    READY,
}
