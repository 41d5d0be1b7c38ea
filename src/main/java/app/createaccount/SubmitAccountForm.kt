package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountViewModel

/**
 * Delegates entirely to submitRegistration on this view model.
 */
internal suspend fun CreateAccountViewModel.submitAccountForm() {
    submitRegistration()
}
