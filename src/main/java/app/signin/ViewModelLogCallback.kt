package app.signin

import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel

/**
 * kind selects the branch. Every kind except 3 forwards value to lookupResultEvent as the email, with no password.
 */
class ViewModelLogCallback(val viewModel: EnterEmailViewModel, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {viewModel.lookupResultEvent.emit(Pair(value as String, null))}
            1 -> {viewModel.lookupResultEvent.emit(Pair(value as String, null))}
            2 -> {viewModel.lookupResultEvent.emit(Pair(value as String, null))}
            3 -> {
                // Kind 3 requires an MsalAuthResponse and reloads the current account.
                value as MsalAuthResponse
                viewModel.loadCurrentAccount()
            }
            else -> {viewModel.lookupResultEvent.emit(Pair(value as String, null))}
        }
    }
}
