/*
 * Has the fragment's view model move to the next screen as a suspending call.
 */
package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountFragment

internal suspend fun CreateAccountFragment.refreshAccountState() {
    this.viewModel.navigateNextScreen()
}
