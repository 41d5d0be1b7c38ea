/*
 * Success result that, like the error case, carries the screen's data.
 */
package app.deleteaccount

data class DeleteAccountSuccess(val data: DeleteAccountData) : DeleteAccountResult()
