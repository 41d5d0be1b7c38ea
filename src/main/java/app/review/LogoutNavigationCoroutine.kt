/*
 * Finishes a logout for the view model. On success it posts the success event, hides the overlay
 * when the logout ran on the logout overlay's key, and navigates to the MSAL or plain logout
 * route. Otherwise it posts the safety-services error dialog.
 */
package app.review

import com.gm.guardian.util.DialogText
import com.onstar.guardian.R
import dialog.DialogRequest

class LogoutNavigationCoroutine(
    private val fragment: BaseViewModel,
    private val isRemoteLogout: Boolean,
    private val isAccountDeleted: Boolean,
    private val overlayRequestKey: String?,
    private val fromHome: Boolean,
) {

    operator fun invoke() {
        if (fragment.logoutHelper.isLogoutSuccessful(isRemoteLogout, isAccountDeleted)) {
            fragment.logoutSuccessfulEvent.postValue(true)
            //dismiss overlay if logout was displayed on overlay
            if (overlayRequestKey?.equals("BaseFragment:logout-dialog-overlay-request-key") == true) {
                fragment.hideOverlay()
            }

            //logout process completed, navigate to the right place
            if (fragment.isMsalEnabled()){
                // fromHome picks the home-screen variant of each route, so there are four possible
                // destinations.
                fragment.navigate(if (fromHome) R.id.action_home_msal_log_out else R.id
                    .action_msal_log_out)
            } else {
                fragment.navigate(if (fromHome) R.id.action_home_log_out else R.id.action_log_out)
            }
        } else {
            fragment.dialogPresenter.postValue(
                DialogRequest(
                    requestKey = "BaseFragment:general-dialog-request-key",
                    message = DialogText(R.string.dialog_error_safety_services_issue),
                )
            )
        }
        // This sits outside the if, so the progress indicator is turned off on success and on
        // failure.
        fragment.shouldShowProgressIndicator.postValue(false)
    }
}
