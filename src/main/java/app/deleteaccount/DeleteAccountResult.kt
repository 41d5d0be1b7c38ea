package app.deleteaccount

/**
 * Outcome of loading the delete-account screen: Loading until the plans and offers are in, then
 * Success or Error, both with the screen data.
 */
sealed class DeleteAccountResult {
    object Loading : DeleteAccountResult()
}
