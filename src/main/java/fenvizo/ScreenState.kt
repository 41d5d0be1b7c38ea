package fenvizo

/**
 * What the account-loading screen shows: LoadingState or ErrorState.
 */
sealed class ScreenState
