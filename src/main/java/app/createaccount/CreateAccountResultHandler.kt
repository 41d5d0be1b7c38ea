/*
 * Routes one result value from the create-account screen according to the action code fixed at
 * construction. Action 0 expects a Boolean and, when the saved-password feature flag is on, asks
 * the host's credential saving client to store the entered email and password. Every other action
 * expects a nullable CountryOption and pushes it into the view model.
 */
package app.createaccount

import app.avatar.SuccessDispatcher
import app.core2.MultiCallback
import app.lambdas.SwitchLambda
import country.selection.CountryOption
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.gm.guardian.ui.createAccount.CreateAccountViewModel
import com.gm.guardian.util.FeatureFlag
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword

class CreateAccountResultHandler(
    private val host: CreateAccountFragment,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (action) {
            // Offers to store the new account's credentials once the account is created.
            0 -> {
                // A result that is not a Boolean makes this cast throw.
                val success = result as Boolean
                if (host.viewModel.isFeatureFlagEnabled(FeatureFlag.SAVED_PASSWORD)) {
                    val context = host.requireContext()
                    val email = (host.viewModel as CreateAccountViewModel).email.get() as String?
                    val password = host.viewModel.password
                    // When the email is null or empty, or the password is empty, no request is
                    // built and no listeners are attached.
                    if (!email.isNullOrEmpty() && password.isNotEmpty()) {
                        val request = SavePasswordRequest.builder()
                            .setSignInPassword(SignInPassword(email, password)).build()
                        val task = host.credentialSavingClient.savePassword(request)
                        val activity = host.requireActivity()
                        val onSaved = SwitchLambda(9, host, context)
                        // Both listeners are registered with the host activity, so the Tasks API
                        // drops them when that activity stops.
                        task.addOnSuccessListener(activity, SuccessDispatcher(3, onSaved))
                            .addOnFailureListener(host.requireActivity(), MultiCallback(host, 26))
                    }
                }
            }
            // Applies the country picked by the user.
            else -> {
                val code = result as CountryOption?
                if (code != null) {
                    host.viewModel.setSelectedCountry(code)
                    host.viewModel.setCountry(code.abbreviation)
                }
            }
        }
    }
}
