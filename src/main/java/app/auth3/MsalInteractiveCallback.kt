/*
 * Turns a successful interactive MSAL result into an MsalAuthResponse holding the access token,
 * tenant id and expiry text. An MsalException becomes a prefixed error string instead.
 */
package app.auth3

import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException

class MsalInteractiveCallback(
    private val onSuccess: (MsalAuthResponse) -> Unit,
    private val onError: (String) -> Unit
) : AuthenticationCallback {

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        /* Successfully got a token */
        val accessToken = authenticationResult.accessToken
        val tenantId = authenticationResult.tenantId
        // The expiry is passed on as toString text, so its format is whatever that object's
        // toString produces.
        val expirationDate = authenticationResult.expiresOn.toString()

        onSuccess.invoke(MsalAuthResponse(accessToken, tenantId, expirationDate))
    }

    override fun onError(exception: MsalException) {
        onError.invoke("Msal Interactively Auth  Callback: ${exception.message}")
    }

    //user canceled the authentication
    override fun onCancel() {}
}
