/*
 * Adapts MSAL's current-account callback to three lambdas. Loaded and changed accounts pass
 * through unchanged, nulls included, while an MsalException becomes a prefixed message string for
 * onError.
 */
package app.auth3

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

class MsalCurrentAccountCallback(
    private val onAccountLoaded: (IAccount?) -> Unit,
    private val onAccountChanged: (IAccount?, IAccount?) -> Unit,
    private val onError: (String) -> Unit
) : ISingleAccountPublicClientApplication.CurrentAccountCallback {

    override fun onAccountLoaded(activeAccount: IAccount?) {
        onAccountLoaded.invoke(activeAccount)
    }

    override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
        onAccountChanged.invoke(priorAccount, currentAccount)
    }

    override fun onError(exception: MsalException) {
        // Only the exception's message is kept, and a null message appears in the text as the word
        // null.
        onError.invoke("Msal Account Load Callback: ${exception.message}")
    }
}
