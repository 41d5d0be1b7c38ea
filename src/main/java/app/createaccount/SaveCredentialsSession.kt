/*
 * Saves credentials through the customer repository with flag true, tagged with the view model's
 * TAG.
 */
package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountViewModel

internal suspend fun CreateAccountViewModel.saveCredentialsSession() {
    customerRepository.saveCredentials(true, CreateAccountViewModel.TAG)
}
