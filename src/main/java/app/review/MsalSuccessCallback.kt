package app.review

import kotlinx.coroutines.launch

/**
 * Runs once MSAL has signed the account out (MsalSignOutCallback): the app's own logout then
 * finishes through LogoutNavigationCoroutine, as the legacy path does.
 */
class MsalSuccessCallback(
    private val viewModel: BaseViewModel,
    private val isRemoteLogout: Boolean,
    private val isAccountDeleted: Boolean,
    private val overlayRequestKey: String?,
    private val isDeviceOnboarded: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.scope.launch {
            LogoutNavigationCoroutine(
                viewModel, isRemoteLogout, isAccountDeleted, overlayRequestKey, isDeviceOnboarded
            )()
        }
    }
}
