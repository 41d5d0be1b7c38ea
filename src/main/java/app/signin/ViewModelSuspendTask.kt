/*
 * Suspends while the view model validates the entered email remotely.
 */
package app.signin

import com.gm.guardian.ui.enterEmail.EnterEmailViewModel

internal suspend fun validateEmailRemotelyTask(viewModel: EnterEmailViewModel) {
    viewModel.validateEmailRemotely()
}
