/*
 * Runs the sign-in screen: it binds a LoginViewModel to the form layout, prefills the e-mail and
 * password, and turns the view model's LiveData streams into analytics, dialogs and navigation.
 * The view model is assigned in onCreateView, so the observers set up in onViewCreated and the
 * dialog handlers depend on that order. Dialog button clicks come back as fragment results under
 * two request keys, registered in onCreateView and dispatched in onFragmentResult. Whenever an
 * activity started through the result launcher returns, the authentication tasks are restarted.
 */
package com.gm.guardian.ui.authentication

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.binding2.FormInputBinding
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.util.ParcelableInt
import com.google.android.gms.auth.api.identity.CredentialSavingClient
import com.google.android.gms.auth.api.identity.Identity
import com.onstar.guardian.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ResultContract
import dialog.ClickAction
import dialog.DialogConfig
import org.greenrobot.eventbus.EventBus
import app.events4.LoginStartedEvent
import legal.LegalTextFormatter
import lifecycle.FragmentResultHandler
import app.login.AuthenticationObserver
import app.login.LoginViewModel
import app.compat.AppUtils.Companion.parseResultEnum
import textutils.setLinkedText
import viewmodel.ViewModelFactoryProvider

class AuthenticationFragment : BaseFragment<LoginViewModel, FormInputBinding>(), FragmentResultHandler {

    /**
     * Registered as a property initializer so the contract exists before the fragment is created.
     * The callback ignores the result code, so both a confirmed and a cancelled return restart the
     * tasks.
     */
    private val resultLauncher = registerForActivityResult(ResultContract()) {
        viewModel.startAuthenticationTasks()
    }

    /**
     * Dispatches first by request key, then by the clicked action. Unknown keys go to the base
     * class, and unexpected actions on a known key are only logged.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {

        fun logUnhandledAction(action: ClickAction?) {
            logUnhandledOnFragmentResultDialogAction("AuthenticationFragment", requestKey, action)
        }

        val action = parseResultEnum(result)
        when (requestKey) {

            "AuthenticationFragment:general-dialog-request-key" -> {
                when (action) {
                    ClickAction.CLOSE -> {
                        // Closing the general dialog clears the password, so the user has to type
                        // it again.
                        viewModel.password.set("")
                    }

                    else -> logUnhandledAction(action)
                }
            }

            "AuthenticationFragment:retry-dialog-request-key" -> {
                when (action) {
                    ClickAction.LOGOUT -> {
                        logout(true)
                    }

                    // Retry depends on the session: with a logged-in user it starts a full login,
                    // otherwise it only refreshes.
                    ClickAction.RETRY -> {
                        if (viewModel.sessionManager.hasUserLoggedIn()) {
                            viewModel.beginLogin()
                        } else {
                            viewModel.startRefresh()
                        }
                    }

                    else -> logUnhandledAction(action)
                }
            }

            else -> super.onFragmentResult(requestKey, result)
        }
    }

    /**
     * Needs a Context, so it is set in onCreate rather than at construction. Reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var credentialSavingClient: CredentialSavingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        credentialSavingClient = Identity.getCredentialSavingClient(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_authentication, container, false)

        dataBinding = FormInputBinding.bind(view)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        dataBinding.viewModel = viewModel

        // Posted on every view creation, so recreating the view posts another event with a new
        // wall-clock time.
        EventBus.getDefault().post(LoginStartedEvent(System.currentTimeMillis()))

        // Arguments override the stored e-mail; a password only triggers a login together with an e-mail
        var email = viewModel.userDataManager.email
        var password = ""
        arguments?.let {
            it.getString("email")?.let { e -> email = e }
            it.getString("pwd")?.let { p -> password = p }
        }
        // For example, arguments with email "a@b" and pwd "x" fill both fields, turn on
        // savePassword and start a refresh. With no argument and no stored e-mail, the form stays
        // empty.
        if (email.isNotEmpty()) {
            viewModel.email.set(email)
            if (password.isNotEmpty()) {
                viewModel.password.set(password)
                viewModel.savePassword.set(true)
                viewModel.startRefresh()
            }
        }

        // These strings must match the keys in onFragmentResult, or the dialog results fall
        // through to the base class.
        setFragmentResultListeners(
            *arrayOf(
                "AuthenticationFragment:general-dialog-request-key",
                "AuthenticationFragment:retry-dialog-request-key"
            )
        )

        logAdobeState(GuardianAdobeEvents.OG_SIGN_IN_STATE_ADOBE)

        return dataBinding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // The checks run in order (failure, success, retry), so only the first true flag is
            // handled. AuthenticationObserver still receives every status.
            loginStatus.observe(viewLifecycleOwner) { status ->
                with(status) {
                    when {
                        isFailure -> {
                            triggerVibration()
                            // The failure must be null or an AuthenticationErrorResult, otherwise
                            // the cast throws.
                            trackAuthenticationFailed(failure as AuthenticationErrorResult?)
                        }

                        isSuccess -> {
                            trackAuthenticationSucceeded()
                            // Only a session with a logged-in user is tracked with the
                            // NoRestoreAllowed achievement state.
                            if (sessionManager.hasUserLoggedIn()) {
                                (analyticsService as AuthenticationTracking)
                                    .trackAchievementState(AchievementState.NoRestoreAllowed)
                            }
                        }

                        isRetry -> trackCreateSession()
                    }
                }
                // The state's dialogs, the password save and the emergency-token work.
                AuthenticationObserver(this@AuthenticationFragment, 0)(status)
            }
            // Each outcome is destructured into an eligible flag and a possibly null reason.
            eligibilityOutcome.observe(viewLifecycleOwner, Observer { (eligible, reason) ->
                if (eligible) {
                    viewModel.navigateToDestination(viewModel.resolveNextDestination())
                } else {
                    handleIneligibility(reason)
                }
            })
            // An unavailable API pops the back stack up to and including loginFragment, leaving
            // the login flow. Every other error shows the retry dialog.
            loginError.observe(viewLifecycleOwner) { error ->
                vibrate()
                when (error) {
                    LoginError.ErrorApiUnavailable -> {
                        findNavController()
                            .popBackStack(R.id.loginFragment, true)
                    }

                    else -> presentRetryDialog()
                }
            }

            // In each handled state the screen navigates first and then calls saveExtraState.
            // Other states are ignored.
            extraState.observe(viewLifecycleOwner) { extraState ->
                when (extraState.checkState()) {
                    GuardianExceptions.ExtraState.EXTRA_STATE_VERIFY_MAIL -> {
                        findNavController().navigate(AuthenticationFragmentDirections
                            .verifyEmailDestination())
                        viewModel.saveExtraState(extraState)
                    }

                    GuardianExceptions.ExtraState.EXTRA_STATE_UPDATE_TERMS_FOR_DRIVER,
                    GuardianExceptions.ExtraState.EXTRA_STATE_UPDATE_TERMS_FOR_PA_USER,
                    GuardianExceptions.ExtraState.EXTRA_STATE_UPDATE_TERMS_FOR_PA_WITH_OG_FEATURE,
                    GuardianExceptions.ExtraState.EXTRA_STATE_ACCEPT_TERMS
                    -> {
                        // Terms screens open only when an e-mail is set. currentVersion falls back
                        // from newestVersion to acceptedVersion to an empty string, so a null
                        // newestVersion with acceptedVersion "2" passes "2".
                        viewModel.email.get()?.let {
                            findNavController().navigate(AuthenticationFragmentDirections
                                .newAgreementsDestination(
                                    state = extraState.checkState(),
                                    email = it,
                                    currentVersion = extraState.newestVersion ?: extraState.acceptedVersion ?: "",
                                    pwd = viewModel.password.get()
                                ))
                            viewModel.saveExtraState(extraState)
                        }
                    }
                }
            }

            // An invalid-client signal simply navigates up one level.
            invalidClientSignal.observe(viewLifecycleOwner) {
                findNavController()
                    .navigateUp()
            }

        }.also {
            // Runs after the observers are registered and marks the intro as complete on every
            // view creation.
            viewModel.authManager.preferencesHelper.writeBoolean("intro_complete_key", true)
        }

        /*
         Linked terms / conditions and privacy-notice.
         */
        val linkedString = getString(R.string.account_consent_terms_privacy, "terms", "privacy")

        // The link taps are forwarded to the view model, which decides where the terms and privacy
        // links lead.
        val builder = LegalTextFormatter(
            htmlString = linkedString,
            navigateToTermsScreen = { viewModel.doOnTermsLink() },
            navigateToPrivacyScreen = { viewModel.doOnPrivacyLink() },
        ).buildLinkedText()

        dataBinding.titleText.setLinkedText(builder)
        // Without LinkMovementMethod the clickable spans would be drawn but would not respond to
        // taps.
        dataBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * LOCATION blocks with an unsupported-country dialog, PACKAGE proceeds, and a null or any
     * other reason leaves the screen unchanged.
     */
    internal fun handleIneligibility(reason: IneligibilityReason?) {
        when (reason) {
            IneligibilityReason.LOCATION -> {
                presentDialog(DialogConfig(message = ParcelableInt(R.string.login_error_unsupportedCountry)))
            }

            // A PACKAGE reason is not blocking: it continues to the same next destination as an
            // eligible outcome.
            IneligibilityReason.PACKAGE -> {
                viewModel.navigateToDestination(viewModel.resolveNextDestination())
            }

            else -> {
                // no-op
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
