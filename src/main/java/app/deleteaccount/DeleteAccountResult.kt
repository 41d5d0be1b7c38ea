package app.deleteaccount

/**
 * Outcome of loading the delete-account screen: Success or Error, both with the screen data.
 */
sealed class DeleteAccountResult
