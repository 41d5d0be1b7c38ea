/*
 * Backs the e-mail verification screen. At construction it fills the address field from the stored
 * user profile and reads the fixed screen text from resources. It reports navigation, dialogs and
 * the mail-app request to the screen through LiveData fields. pollEmailVerified fetches the
 * profile again and again until the address is verified, then picks the next screen.
 * backActionType stops the held job before it picks where the back button leads.
 */
package app.emailverify

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.popup.NavigationEvent
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.getSelectedOrPrimaryOffer
import com.gm.guardian.util.FeatureFlagManager
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R
import dialog.DialogRequest
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmailVerifyViewModel(
    appContext: Context,
    dispatcherProvider: app.review.DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: app.remote.GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager,
) : BaseViewModel(
    dispatcherProvider = dispatcherProvider,
    configuration = configuration,
    logoutHelper = logoutHelper,
    remoteLogoutRelay = remoteLogoutRelay,
    customerRepository = customerRepository,
    msalRepository = msalRepository,
    featureFlagProvider = featureFlagProvider
) {
    /**
     * Holds the address that sendVerificationEmail sends; init fills it only when a user profile
     * exists, and the field must be non-null before that call, because the call reads it with a
     * non-null assertion.
     */
    val emailField: ObservableField<String> = ObservableField<String>()

    val navigationEvents = MutableLiveData<NavigationEvent>()

    /**
     * Carries the retry dialog request that pollEmailVerified posts when a profile fetch fails;
     * its key is built from TAG.
     */
    val errorEvents = SingleLiveEvent<DialogRequest>()

    /** Set to true when the user asks to open their email app; the screen then offers the mail apps. */
    val emailNotifier = MutableLiveData<Boolean>()

    /** The back button: the tap is logged and the screen leaves the way [backActionType] says. */
    fun onBackClick() {
        logAdobeAction(adobeEventActionBackButton())
        navigationEvents.value = backActionType().event
    }

    /** Errors of the e-mail address requests, each shown by the screen in its error dialog. */
    val emailErrorFlow = SingleLiveEvent<GuardianErrorType?>()

    val titleText: String = appContext.getString(R.string.trial_verifyAccount_verifyYourEmail)

    val descriptionText: String = appContext.getString(R.string.trial_verifyAccount_description)

    val openEmailButtonText: String = appContext.getString(R.string.trial_verifyAccount_button_openEmail)

    val resendEmailButtonText: String = appContext.getString(R.string.trial_verifyAccount_button_resendEmail)

    override fun shouldShowHelpButton(): Boolean = true

    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    override fun shouldShowBackButton(): Boolean = true

    /**
     * backActionType cancels the job held here before the screen leaves; a null job means there is
     * nothing to cancel.
     */
    var job: Job? = null

    override fun adobeEventActionBackButton() = GuardianAdobeEvents.OG_CHECK_EMAIL_TAP_BACK_ACTION_ADOBE

    override fun backActionType(): NavigationPath {
        // Cancel before choosing a path, so the held work stops before the back navigation is
        // emitted.
        job?.cancel()
        return if (userDataManager.isLinkingAvailable()) {
            NavigationPath(PopupType.POP_LOGOUT)
        } else {
            NavigationPath(PopupType.POP_ACTION, NavigationEvent(R.id.action_email_verify_to_trial, null))
        }
    }

    /**
     * Loops by calling itself. An unverified profile waits POLLING_PERIOD and checks again. An
     * error posts the retry dialog and stops. A verified profile navigates once. For example,
     * three unverified results and then a verified one give about nine seconds of waiting before
     * navigation.
     */
    suspend fun pollEmailVerified() {
        when (val response = customerRepository.fetchUserProfile(true, 1)) {
            is GuardianBodyResponse.Error -> {
                errorEvents.postValue(DialogRequest(requestKey = "$TAG:retry-check-dialog-request-key"))
            }

            is GuardianBodyResponse.Success<*> -> {
                // Treats the success payload as a UserProfile; any other payload type would throw
                // here.
                val isEmailVerified = (response.data as UserProfile).emailVerified
                if (isEmailVerified) {
                    // The checks run in order and the first match wins: linking available, then no
                    // account number, then the offer's card requirement. A user with linking
                    // available goes to account linking even without an account number.
                    when {
                        userDataManager.isLinkingAvailable() -> navigate(R.id.action_email_verify_to_account_linking)

                        !userDataManager.hasAccountNumber() -> navigate(R.id.action_email_verify_to_address_entry)

                        else -> {
                            // A missing eligibility or offer yields null, which the check below
                            // treats like false and so leads to account loading.
                            val creditCardRequired = userDataManager.eligibility?.getSelectedOrPrimaryOffer()?.creditCardRequired
                            if (creditCardRequired == true) {
                                navigate(R.id.action_email_verify_to_enrollment)
                            } else {
                                navigate(R.id.action_email_verify_to_account_loading)
                            }
                        }
                    }
                } else {
                    // Not verified yet: wait, then check again.
                    delay(POLLING_PERIOD)
                    pollEmailVerified()
                }
            }
        }
    }

    suspend fun sendVerificationEmail() {
        // The address comes from emailField and must be set, or the assertion throws; a successful
        // response needs no further step.
        when (val response = customerRepository.updateEmailAddress(EmailAddress(emailField.get()!!))) {
            is GuardianBodyResponse.Error -> {
                a_2.s(response, apiError)
            }

            is GuardianBodyResponse.Success<*> -> {
                // No action needed. Success.
            }
        }
    }

    /**
     * Shows the progress indicator at once, then starts ProgressResetJob in the view model's
     * scope, then logs the resend tap.
     */
    fun resendEmail() {
        shouldShowProgressIndicator.postValue(true)
        scope.launch { ProgressResetJob(this@EmailVerifyViewModel).run() }
        logAdobeAction(GuardianAdobeEvents.OG_CHECK_EMAIL_TAP_RESEND_EMAIL_ACTION_ADOBE)
    }

    /**
     * Runs after the property initializers above, so emailField already exists; with no stored
     * profile the field stays empty.
     */
    init {
        val userProfile = userDataManager.userProfile
        userProfile?.let {
            emailField.set(userProfile.email)
        }
    }

    companion object {
        /**
         * Milliseconds between profile checks, so three seconds.
         */
        private const val POLLING_PERIOD: Long = 3000L
        /**
         * Prefix of the retry dialog request key, giving
         * "EmailVerifyFragment:retry-check-dialog-request-key".
         */
        private const val TAG = "EmailVerifyFragment"
    }
}
