/*
 * Handles one untyped callback argument according to the integer kind fixed at construction,
 * casting the argument to the type that kind expects. Kinds 0, 2, 3, 4 and 6 treat it as an error
 * message. Kind 5 stores token fields from an MsalAuthResponse in the view model's saved states
 * and then asks the view model to load the current account. Kind 1 takes an account, copies those
 * saved values into the auth manager's details, saves the details as JSON and clears the saved
 * states, so it needs the keys that kind 5 writes. Kind 1 and every unlisted kind end by loading
 * the user profile and posting a timestamp event.
 */
package app.msal.onboarding

import com.gm.guardian.data.remote.model.AuthDetails
import com.gm.guardian.data.remote.model.IDTokenClaims
import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import app.events4.TimestampEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MsalAuthCallback(
    private val viewModel: OnboardingViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            // A non-String argument makes this cast throw.
            0, 2, 3, 4, 6 -> showError(arg as String)

            1 -> {
                // A null account returns before any state changes.
                val account = arg as IAccount?
                if (account == null) return
                val containerAuthSession = viewModel.authManager
                val containerSavedStateHandle = viewModel.savedStates
                val idToken = viewModel.savedStates["idToken"] as String
                val token = viewModel.savedStates["token"] as String
                val tokenExpiration = viewModel.savedStates["tokenExp"] as String
                containerAuthSession.authDetails?.accessToken = token
                containerAuthSession.authDetails?.accessTokenIssueDate = Date()
                // Expects the English Date.toString() layout; text that does not match makes parse
                // throw.
                containerAuthSession.authDetails?.expiration = SimpleDateFormat(
                    "EEE MMM dd HH:mm:ss z yyyy",
                    Locale.ENGLISH
                )
                    .parse(tokenExpiration)
                // Kind 5 stores an empty string when there is no id token, so any earlier idToken
                // is kept.
                if (idToken.isNotEmpty()) containerAuthSession.authDetails?.idToken = idToken
                // Becomes null when the account has no claims; otherwise sub, exp and iat must
                // exist with these types or the casts throw.
                containerAuthSession.authDetails?.guid = account.claims?.let { claims ->
                    IDTokenClaims(
                        claims["sub"] as String,
                        "",
                        (claims["exp"] as Date).time,
                        (claims["iat"] as Date).time
                    )
                }?.guid
                val authDetailsJson = containerAuthSession.moshi.adapter(AuthDetails::class.java)
                    .toJson(containerAuthSession.authDetails)
                containerAuthSession.preferencesHelper.writeString(
                    "auth_details_key",
                    authDetailsJson
                )
                // After this, a second kind 1 call without a new kind 5 call fails on the String
                // casts above.
                containerSavedStateHandle.clear()
                viewModel.scope.launch {
                    viewModel.loadUserProfile()
                    EventBus.getDefault().post(
                        TimestampEvent(System.currentTimeMillis())
                    )
                }
            }

            5 -> {
                val response = arg as MsalAuthResponse
                viewModel.savedStates["token"] = response.accessToken
                viewModel.savedStates["idToken"] = response.idToken ?: ""
                viewModel.savedStates["tokenExp"] = response.expiresOn
                viewModel.loadCurrentAccount()
            }

            else -> {
                // A null result skips the token update, but the profile is still reloaded.
                val authResult = arg as IAuthenticationResult?
                if (authResult != null)
                    viewModel.authManager.updateAccessToken(authResult.accessToken)
                viewModel.scope.launch {
                    viewModel.loadUserProfile()
                    EventBus.getDefault().post(
                        TimestampEvent(System.currentTimeMillis())
                    )
                }
            }
        }
    }

    private fun showError(msg: String) {
        when (kind) {
            // Only these kinds also hide the progress indicator; kinds 2 and 6 only publish the
            // message.
            0, 3, 4 -> {
                viewModel.shouldShowProgressIndicator.value = false
                viewModel.msalErrorEvent.value = msg
            }

            else -> viewModel.msalErrorEvent.value = msg
        }
    }
}
