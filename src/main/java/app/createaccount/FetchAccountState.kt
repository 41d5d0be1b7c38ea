/*
 * Lets the fragment make its view model navigate onward, suspending within that call.
 */
package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountFragment

internal suspend fun CreateAccountFragment.fetchAccountState() {
    viewModel.navigateNextScreen()
}
