package app.auth3

import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException

/**
 * The silent counterpart of MsalInteractiveCallback: the same response, without a cancel path.
 */
class MsalSilentCallback(
    private val onSuccess: (MsalAuthResponse) -> Unit,
    private val onError: (String) -> Unit
) : SilentAuthenticationCallback {

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        onSuccess.invoke(
            MsalAuthResponse(
                authenticationResult.accessToken,
                authenticationResult.tenantId,
                authenticationResult.expiresOn.toString()
            )
        )
    }

    override fun onError(exception: MsalException) {
        onError.invoke("Msal Silent Auth Callback: ${exception.message}")
    }
}
