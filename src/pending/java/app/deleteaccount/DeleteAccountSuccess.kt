package app.deleteaccount

/**
 * Success carries only the screen data, with no code or message.
 */
data class Success(val data: DeleteAccountData) : DeleteAccountResult()
