/*
 * Routes results back into the email-entry fragment, with kind choosing how value is read and what
 * follows. The branches launch a sign-in intent, open a link in a Custom Tab, start MSAL sign-in,
 * show a toast or ask for notification permission. Each branch casts value to the type it expects,
 * so a kind paired with the wrong value throws ClassCastException.
 */
package app.signin

import android.Manifest
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.lambdas.FragmentCallback
import app.listeners.Id3Context
import app.reporting.ReportingBridge
import app.roadside.AppUtil
import app.viewmodel.ViewModelCallback
import com.gm.guardian.ui.enterEmail.EnterEmailFragment
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.onstar.guardian.R

class EnterEmailCallback(private val fragment: EnterEmailFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 takes a BeginSignInResult, wraps its pending intent's sender in an
            // IntentSenderRequest and launches it through the fragment's signInLauncher.
            // requireContext throws if the fragment is detached.
            0 -> {
                val result = value as BeginSignInResult
                val context = fragment.requireContext()
                val intentSenderRequest: IntentSenderRequest = IntentSenderRequest
                    .Builder(result.getPendingIntent().intentSender)
                    .build()
                fragment.signInLauncher.launch(
                    ActivityResultContracts.StartIntentSenderForResult().createIntent(context, intentSenderRequest)
                )
            }
            1 -> {
                val uri = value as Uri
                val context = fragment.context
                // A detached fragment has no context, so the link is dropped instead of throwing.
                if (context != null) {
                    CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(context, R.color.action_bar))
                        .build()
                        .launchUrl(context, uri)
                }
            }
            2 -> {
                // Only true starts sign-in. The ViewModelLogCallback of kind 1 emits a received
                // string to lookupResultEvent as a pair whose second element is null.
                if (value as Boolean) {
                    val viewModel = fragment.viewModel
                    val activity = fragment.requireActivity()
                    viewModel.msalRepository.signIn(
                        activity,
                        ViewModelLogCallback(viewModel, 1),
                        ViewModelCallback(viewModel, 6)
                    )
                }
            }
            3 -> {
                val message = value as String
                // The toast appears only while the MSAL feature toggle is on; otherwise the
                // message is discarded.
                if (fragment.viewModel.configuration.isFeatureToggleMsalEnabled()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                // This cast still throws for a non-Boolean, even though the value is not used
                // afterwards.
                value as Boolean
                // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older
                // versions skip the request.
                if (AppUtil.isAndroid13OrNewer()) {
                    val activity = fragment.requireActivity()
                    val permissionManager = ReportingBridge()
                    permissionManager.activity = activity
                    val permissionRequest = permissionManager.getPermissionRequest(Manifest.permission.POST_NOTIFICATIONS)
                    permissionRequest.showRationale = true
                    permissionRequest.rationaleCallback = FragmentCallback(fragment, 27)
                    permissionRequest.onDenied(Id3Context(22))
                }
            }
        }
    }
}
