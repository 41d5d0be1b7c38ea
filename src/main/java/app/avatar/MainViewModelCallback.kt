/*
 * Sends a callback value into the main view model according to the kind given at construction.
 * Kinds 0 and 1 cast the value to a String and emit it on the session event stream. Any other kind
 * takes an authentication result and passes its access token to the auth manager.
 */
package app.avatar

import com.gm.guardian.ui.MainViewModel
import com.microsoft.identity.client.IAuthenticationResult

class MainViewModelCallback(val mainViewModel: MainViewModel, val kind: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val sessionMessage = value as String
                when (kind) {
                    0 -> mainViewModel.sessionEvent.emit(sessionMessage)
                    else -> mainViewModel.sessionEvent.emit(sessionMessage)
                }
            }
            1 -> {
                val errorMessage = value as String
                when (kind) {
                    0 -> mainViewModel.sessionEvent.emit(errorMessage)
                    else -> mainViewModel.sessionEvent.emit(errorMessage)
                }
            }
            else -> {
                // A null authentication result skips the token update entirely.
                value as IAuthenticationResult?
                value?.let(IAuthenticationResult::getAccessToken)?.let(mainViewModel.authManager::updateAccessToken)
            }
        }
    }
}
