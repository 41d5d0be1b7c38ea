/*
 * Shows the email entry screen and turns its view model's events into UI actions. A
 * failed-credentials event shows an error dialog that goes back. An MSAL sign-in event asks the
 * view model to load the current account, and a lookup result or a Google sign-in credential
 * navigates with a saved password. A permission event requests notification permission. The Google
 * sign-in client is created in onCreate, before the launcher's callback can use it, and the help
 * buttons open the help sheet unless a feature flag hides them.
 */
package com.gm.guardian.ui.enterEmail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.avatar.MainActivityCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.FeatureFlag
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.onstar.guardian.R

import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as SignInContract

import base.BaseFragment

import app.binding2.EnterEmailBinding

import lifecycle.FragmentResultListener

import viewmodel.ViewModelFactoryProvider

/**
 * It asks the user to enter their email address.
 */
class EnterEmailFragment :
    BaseFragment<EnterEmailViewModel, EnterEmailBinding>(),
    FragmentResultListener {
    /**
     * Set in onCreate; the sign-in callback reads it, so the callback must not run before
     * onCreate.
     */
    internal lateinit var signInClient: SignInClient
    internal var shouldAutoSignIn = true

    /**
     * Receives the result of the Google sign-in request.
     */
    private val signInLauncher = registerForActivityResult(SignInContract()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result is read, so a cancelled request does nothing. A credential that
            // cannot be read turns auto sign-in off instead of navigating.
            try {
                val credential = signInClient.getSignInCredentialFromIntent(result.data)
                viewModel.navigateWithSavedPassword(credential.id, credential.password)
            } catch (exception: ApiException) {
                shouldAutoSignIn = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signInClient = Identity.getSignInClient(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_enter_email, container, false)
        dataBinding = EnterEmailBinding.bind(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(EnterEmailViewModel::class.java)
        dataBinding.viewModel = viewModel

        logAdobeState(GuardianAdobeEvents.OG_WELCOME_EVENT_ADOBE)

        // Consuming every touch keeps taps from reaching the views under the progress overlay.
        dataBinding.progressLayout.setOnTouchListener { _, _ -> true }

        return dataBinding.root
    }

    override fun onResume() {
        // Revalidating on each resume refreshes the continue button and error state for the
        // current text.
        viewModel.validateEmail()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.authNavigationEvent.observe(viewLifecycleOwner) {
            // The strings resolve against the context, and the dialog's button goes back.
            context?.apply {
                showErrorAlertDialog(
                    title = getString(R.string.creds_failed_login_title),
                    message = getString(R.string.creds_failed_login_message),
                    buttonText = getString(R.string.login)
                ) {
                    handleBackButton()
                }
            }
        }
        // hide both help buttons when the persistent help link is enabled
        if (viewModel.isFeatureFlagEnabled(FeatureFlag.MOB_PERSISTENTHELPLINK)) {
            dataBinding.helpButton.visibility = View.GONE
            dataBinding.helpLinkButton.visibility = View.GONE
        }
        // each shows the help sheet, as the toolbar's help link does
        val showHelp = View.OnClickListener { MainActivityCallback(requireActivity() as MainActivity, 2).invoke(true) }
        // The listener casts the host activity to MainActivity when clicked, so any other host
        // would throw at that point.
        dataBinding.helpButton.setOnClickListener(showHelp)
        dataBinding.helpLinkButton.setOnClickListener(showHelp)
        // The view model posts this from checkEmail when the address already has an account.
        viewModel.msalSignInEvent.observe(viewLifecycleOwner) {
            viewModel.loadCurrentAccount()
        }
        // A null password makes navigateWithSavedPassword do nothing.
        viewModel.lookupResultEvent.observe(viewLifecycleOwner) { (email, pwdWithEncryption) ->
            viewModel.navigateWithSavedPassword(email, pwdWithEncryption)
        }
        viewModel.notificationPermissionEvent.observe(viewLifecycleOwner) {
            if (it) {
                // Only a true event triggers the request, which uses REQUEST_CODE.
                requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), REQUEST_CODE)
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
