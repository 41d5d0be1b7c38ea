/*
 * Sign-out callback for MSAL: on success it runs the given MsalSuccessCallback, and on error it
 * sends a prefixed message to MsalErrorLogger instead of back to the caller.
 */
package app.auth3

import app.review.MsalErrorLogger
import app.review.MsalSuccessCallback
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

class MsalSignOutCallback(
    onSignOut: MsalSuccessCallback
) : ISingleAccountPublicClientApplication.SignOutCallback {
    private val onSignOut: () -> Unit = onSignOut
    private val onError: (String) -> Unit = MsalErrorLogger
    override fun onSignOut() {
        onSignOut.invoke()
    }

    override fun onError(exception: MsalException) {
        onError.invoke("Msal LogOut Callback: ${exception.message}")
    }
}
