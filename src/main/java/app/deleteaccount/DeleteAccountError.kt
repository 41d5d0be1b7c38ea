/*
 * Failure result carrying an error code, a message and the screen data.
 */
package app.deleteaccount

data class DeleteAccountError(
    val errorCode: Int,
    val errorMessage: String,
    val data: DeleteAccountData
) :
    DeleteAccountResult()
