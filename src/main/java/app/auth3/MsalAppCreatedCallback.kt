package app.auth3

import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

/**
 * Receives the client made by initialize: it becomes the repository's singleAccountApp and the
 * session's msalClient before onSuccess runs.
 */
class MsalAppCreatedCallback(
    private val repository: MsalAuthRepository,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : IPublicClientApplication.ISingleAccountApplicationCreatedListener {

    override fun onCreated(application: ISingleAccountPublicClientApplication) {
        repository.singleAccountApp = application
        repository.authManager.msalClient = application
        onSuccess.invoke()
    }

    override fun onError(exception: MsalException) {
        onError.invoke("Msal App Created Callback: ${exception.message}")
    }
}
