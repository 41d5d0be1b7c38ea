/*
 * Exposes the view model's loginUser as a suspending step of the account flow.
 */
package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountViewModel

internal suspend fun CreateAccountViewModel.validateAccountForm() {
    loginUser()
}
