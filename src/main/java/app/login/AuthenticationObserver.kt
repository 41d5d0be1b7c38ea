/*
 * Reacts to one value pushed to the authentication fragment, with the constructor's kind choosing
 * how the argument is read. Kind 0 takes an AuthState: it shows error dialogs, or on success it
 * may save credentials and enqueue work. Kind 1 takes an AuthErrorType and shows a retry or reason
 * dialog. Kind 2 takes a Uri and opens it in a Custom Tab. Any other kind ignores the argument and
 * reports an invalid_client error.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import app.core2.MultiCallback
import app.lambdas.SwitchLambda
import app.avatar.SuccessDispatcher
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.authentication.AuthenticationFragment
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.DialogText
import com.gm.guardian.util.FeatureFlag
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.onstar.guardian.R
import dialog.DialogRequest
import dialog.DialogRequest2
import app.emergency.enqueueWork

/**
 * One instance serves one kind for its whole life, and the argument must have the type that kind
 * expects, or the cast throws.
 */
class AuthenticationObserver(private val fragment: AuthenticationFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null state matches no branch and falls to the else, doing nothing.
                when (arg as AuthState?) {
                    AuthState.PAPI_AUTHENTICATION_ERROR -> {
                        fragment.presentDialog(
                            DialogRequest(
                                "AuthenticationFragment:general-dialog-request-key",
                                message = DialogText(R.string.login_error_papiAuth),
                            )
                        )
                    }
                    AuthState.NETWORK_AVAILABILITY_ERROR -> {
                        fragment.presentDialog(
                            DialogRequest(
                                "AuthenticationFragment:general-dialog-request-key",
                                message = DialogText(R.string.error_no_network),
                            )
                        )
                    }
                    AuthState.AUTHENTICATED -> {
                        // Saving is tried only when the saved-password flag is on and the view
                        // model's savePassword flag reads false.
                        if (fragment.viewModel.isFeatureFlagEnabled(FeatureFlag.SAVED_PASSWORD) && !(fragment.viewModel as LoginViewModel).savePassword.get()) {
                            val context = fragment.requireContext()
                            val email = (fragment.viewModel as LoginViewModel).email.get()
                            val password = (fragment.viewModel as LoginViewModel).password.get()
                            // If either credential is null or empty, nothing is saved and no
                            // listener is attached.
                            if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
                                // Both listeners are tied to the activity, so the Tasks API drops
                                // them when that activity stops.
                                fragment.credentialSavingClient.savePassword(
                                    SavePasswordRequest.builder()
                                        .setSignInPassword(SignInPassword(email, password))
                                        .build()
                                )
                                    .addOnSuccessListener(fragment.requireActivity(), SuccessDispatcher(2, SwitchLambda(8, fragment, context)))
                                    .addOnFailureListener(fragment.requireActivity(), MultiCallback(fragment, 25))
                            }
                        }

                        // This check runs whether or not the save branch ran.
                        if (fragment.viewModel.userDataManager.shouldEnqueueWork()) {
                            // The `!!` throws if the fragment is no longer attached and has no
                            // context.
                            WorkManager.getInstance(fragment.context?.applicationContext!!).enqueueWork()
                        }
                    }
                    else -> {}
                }
            }
            1 -> {
                // Only general_error gets the retry dialog, under its own request key; every other
                // type, and null, goes to the general dialog.
                if (arg as AuthErrorType? == AuthErrorType.general_error) {
                    fragment.presentDialog(
                        DialogRequest2(
                            "AuthenticationFragment:retry-dialog-request-key",
                        )
                    )
                } else {
                    // A null error type gives a dialog with a null message.
                    fragment.presentDialog(
                        DialogRequest(
                            "AuthenticationFragment:general-dialog-request-key",
                            message = (arg as AuthErrorType?)?.let { DialogText(it.reason) },
                        )
                    )
                }
            }
            2 -> {
                // A null argument throws here, because the cast is to a non-null Uri.
                val uri = arg as Uri
                // Opens the URI in a Custom Tab tinted with the action bar colour.
                fragment.context?.let { context ->
                    val intent = Intent("android.intent.action.VIEW")
                    // OR-ing with 0xff000000 forces full alpha; for example 0x00336699 becomes
                    // 0xFF336699. The value is never null, so the `!!` below cannot throw.
                    val toolbarColor: Int? = ContextCompat.getColor(context, R.color.action_bar) or 0xff000000.toInt()
                    // The intent is new, so this check always passes. The session key is then
                    // present with a null binder, which marks the intent as a Custom Tabs request
                    // even without a session.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        val bundle = Bundle()
                        BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null)
                        intent.putExtras(bundle)
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                    // putExtras copies only the builder intent's extras, such as the toolbar
                    // colour, and leaves this intent's action and data alone.
                    intent.putExtras(CustomTabsIntent.Builder().setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor!!).build()).build().intent)
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                    intent.data = uri
                    // If the fragment has no context, the let block is skipped and nothing opens.
                    ContextCompat.startActivity(context, intent, null)
                }
            }
            else -> {
                // The error type is always invalid_client, whatever the argument. The cast throws
                // if the activity is null or is not a MainActivity.
                AppUpdateNotifier.handleAuthError(
                    fragment.bootstrapUtil,
                    activity = fragment.activity as MainActivity,
                    errorType = AuthErrorType.invalid_client,
                )
            }
        }
    }
}
