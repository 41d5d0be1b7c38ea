/*
 * Wraps the MSAL single-account client for sign-in and also holds the Retrofit service that the
 * lambda classes call. initialize must run first: it stores the activity and starts creating the
 * client asynchronously. Interactive sign-in needs both the stored activity and singleAccountApp,
 * while silent sign-in and loadAccount do nothing when singleAccountApp is null. Results leave
 * only through the onSuccess and onError lambdas, never as return values.
 */
package app.auth3

import android.app.Activity
import app.repository.BaseRepository
import auth.AuthSession
import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.onstar.guardian.R
import queryparams.LocaleQueryParameter

class MsalAuthRepository(val mocksApiService: MsalAuthApi, val authManager: AuthSession) :
    BaseRepository() {

    /**
     * Because this is lateinit, reading it before initialize throws
     * UninitializedPropertyAccessException, so signInInteractively must come after initialize.
     */
    lateinit var mActivity: Activity

    companion object {
        /**
         * The interactive, silent and account-load requests all pass this same scope array, so
         * they ask for the same permissions.
         */
        val scopes = arrayOf(
            "https://sampletenant.example/YOUR_API_APP_ID/Test.Read"
        )
    }

    /**
     * This stays null until it is assigned. signInInteractively dereferences it with !! and throws
     * NullPointerException if it is still null, while the silent calls skip their work on null.
     */
    var singleAccountApp: ISingleAccountPublicClientApplication? = null

    fun initialize(
        activity: Activity,
        onError: (String) -> Unit,
        onSuccess: () -> Unit,
    ) {
        this.mActivity = activity
        // The callback receives this repository as well as both lambdas, so it can act on the
        // repository once the client exists.
        val callback = MsalAppCreatedCallback(this, onSuccess = onSuccess, onError = onError)

        // Creation is asynchronous: this call returns at once, and onSuccess or onError fires
        // later through the callback.
        PublicClientApplication.createSingleAccountPublicClientApplication(
            activity.applicationContext,
            R.raw.auth_config_single_account,
            callback
        )
    }

    fun signInInteractively(
        email: String,
        locale: String,
        onError: (String) -> Unit,
        onSuccess: (MsalAuthResponse) -> Unit
    ) {
        val getAuthInteractiveParameters = MsalInteractiveCallback(onSuccess, onError)

        // Locale query parameter
        val uiLocales: MutableList<LocaleQueryParameter> = ArrayList()
        // The locale string is wrapped as the only authorization query parameter, so the sign-in
        // page gets exactly one locale.
        uiLocales.add(LocaleQueryParameter(locale))

        // Create acquire token parameters
        val parameters = AcquireTokenParameters.Builder()
            .startAuthorizationFromActivity(mActivity)
            .withAuthorizationQueryStringParameters(uiLocales)
            .withCallback(getAuthInteractiveParameters)
            .withLoginHint(email)
            .withScopes(scopes.toList())
            .build()

        // Starts the interactive flow from mActivity. If the user cancels, neither lambda is
        // called, because MsalInteractiveCallback.onCancel is empty.
        singleAccountApp!!.acquireToken(parameters)
    }

    fun signInSilently(
        onError: (String) -> Unit,
        onSuccess: (MsalAuthResponse) -> Unit,
    ) {
        val getAuthSilentCallback = MsalSilentCallback(onSuccess, onError)
        // The safe call makes this a no-op when there is no client, and then neither lambda fires.
        singleAccountApp?.acquireTokenSilentAsync(
            scopes,
            "https://login.example/sampletenant.example/B2C_1A_GUARDIAN_SIGNIN",
            getAuthSilentCallback
        )
    }

    /**
     * The sign-in screens' name for initialize: the client is created, then onSuccess runs.
     */
    fun signIn(activity: Activity, onError: (String) -> Unit, onSuccess: () -> Unit) =
        initialize(activity, onError, onSuccess)

    /**
     * The sign-in screens' name for signInInteractively.
     */
    fun signIn(
        email: String,
        locale: String,
        onError: (String) -> Unit,
        onSuccess: (MsalAuthResponse) -> Unit
    ) = signInInteractively(email, locale, onError, onSuccess)

    /**
     * Refreshes the signed-in account's token silently and hands on the whole result; with no
     * client, neither callback fires.
     */
    fun loadAccount(onError: (String) -> Unit, onSuccess: (IAuthenticationResult) -> Unit) {
        singleAccountApp?.acquireTokenSilentAsync(
            scopes,
            "https://login.example/sampletenant.example/B2C_1A_GUARDIAN_SIGNIN",
            object : SilentAuthenticationCallback {
                override fun onSuccess(authenticationResult: IAuthenticationResult) =
                    onSuccess.invoke(authenticationResult)

                override fun onError(exception: MsalException) =
                    onError.invoke("Msal Load Account Callback: ${exception.message}")
            }
        )
    }
}
