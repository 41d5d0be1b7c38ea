/*
 * Holds the email entry state: the typed email, its validation state, and the flags that drive the
 * continue button, error text and progress indicator. Changing email runs local validation, which
 * maps the result to a state and hands it to updateState, the one place that toggles the button
 * and the progress indicator together. A remote check marks the state CHECKING. It then moves to
 * account creation for a free address, starts sign-in for a taken one, or returns to VALID with an
 * API error. Construction seeds the state, restores the cached email, may go straight to
 * authentication, and starts a profile load and a notification permission check.
 */
package com.gm.guardian.ui.enterEmail

import android.util.Patterns

import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean

import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.gm.guardian.util.ValidationUtil
import com.onstar.guardian.R

import auth.AuthSession

import app.review.DispatcherProvider
import app.review.SingleLiveEvent

import app.remote.GuardianRemoteRepository as CustomerRepository

import password.reset.EmailValidationState
import emailentry.EmailValidationResult

import kotlinx.coroutines.launch

import app.auth3.MsalCurrentAccountCallback
import app.auth3.MsalAuthRepository as MsalRepository

import app.popup.NavigationPath
import app.popup.PopupType

import reporting.ErrorReporter

import sdk.SdkStatusManager

import app.onboarding2.PermissionChecker

class EnterEmailViewModel(
    accountRepository: AccountRepository,
    customerRepository: CustomerRepository,
    logoutHelper: LogoutHelper,
    private val validationUtil: ValidationUtil,
    private val authManager: AuthSession,
    permissionManager: PermissionChecker,
    featureFlagProvider: FeatureFlagProvider,
    configuration: Configuration,
    dispatcherProvider: DispatcherProvider,
    remoteLogoutRelay: RemoteLogoutRelay,
    msalRepository: MsalRepository
) : ObservableViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    /**
     * Starts as INVALID in init; updateState compares against its current value to skip repeated
     * states.
     */
    val emailState = SingleLiveEvent<EmailValidationState>()
    val continueEnabled = ObservableBoolean(false)
    val hasEmailText = ObservableBoolean(false)
    val isEmailInvalid = ObservableBoolean(false)

    val authNavigationEvent = SingleLiveEvent<Boolean>()
    val msalSignInEvent = SingleLiveEvent<Boolean>()
    val lookupResultEvent = SingleLiveEvent<Pair<String, String?>>()
    val notificationPermissionEvent = SingleLiveEvent<Boolean>()

    /**
     * Assigning an equal value does nothing, while any change revalidates at once, so setting
     * email from the cache in init also validates it.
     */
    var email: String = ""
        set(value) {
            if (field != value) {
                field = value
                validateEmail()
            }
        }

    val trimmedEmail: String
        get() = email.trim()

    init {
        // INVALID is seeded before the email is assigned, so updateState has a value to compare
        // against. An empty cached email equals the initial value, so the setter then skips
        // validation.
        emailState.setValue(EmailValidationState.INVALID)
        val storedEmailAddress = customerRepository.cache.email
        email = storedEmailAddress

        if (accountRepository.hasUserLoggedIn() && trimmedEmail.equals(customerRepository.cache.email, true)) {
            shouldShowProgressIndicator.postValue(true)
            navigate(R.id.action_enter_email_to_auth)
        }
        registerAdobeInputTextField(GuardianAdobeEvents.OG_WELCOME_TAP_EMAIL_ACTION_ADOBE)

        // The profile load runs in the background and its outcome is discarded.
        scope.launch { loadCustomer() }
        // The permission event is posted only when the flag is on, the permission applies and it
        // is not yet granted.
        if (isFeatureFlagEnabled(FeatureFlag.ONBOARDING_REMINDER_NOTIFICATION)) {
            if (SdkStatusManager.isNotificationPermissionApplicable() &&
                !permissionManager.isPermissionGranted("android.permission.POST_NOTIFICATIONS")
            ) {
                notificationPermissionEvent.postValue(true)
            }
        }
    }

    private suspend fun checkEmail(email: String) {
        if (email != null) {
            ErrorReporter.setTag("Email", email)
        }
        // CHECKING disables continue and shows progress until the response arrives.
        updateState(EmailValidationState.CHECKING)
        when (val response = customerRepository.checkEmailAvailability(EmailAddress(email))) {
            is GuardianStatusResponse.Success -> {
                // Success means the address is free, so the email is saved and account creation
                // follows.
                userDataManager.saveEmail(email)
                navigate(R.id.action_enter_email_to_create_account)
            }
            is GuardianStatusResponse.Error -> {
                val type = response.apiError.type()
                // Errors other than the two account-exists types return to VALID so the user can
                // try again, and the error type is posted for display.
                if (type != GuardianErrorType.EMAIL_EXISTS && type != GuardianErrorType.EMAIL_IN_USE) {
                    updateState(EmailValidationState.VALID)
                    apiError.postValue(response.apiError.type())
                } else {
                    // For an existing account, stored auth data is cleared before the email is
                    // saved. With MSAL on and mocks off, the fragment reacts to msalSignInEvent;
                    // otherwise the auth screen opens directly.
                    logoutHelper.clearAuthData(false)
                    userDataManager.saveEmail(email)
                    if (isMsalEnabled() && !shouldUseMocks()) {
                        msalSignInEvent.postValue(true)
                    } else {
                        navigate(R.id.action_enter_email_to_auth)
                    }
                }
            }
        }
    }

    override fun adobeEventActionBackButton(): GuardianAdobeEvents {
        return GuardianAdobeEvents.OG_WELCOME_TAP_BACK_ACTION_ADOBE
    }

    /**
     * These overrides set up the shared screen chrome: no back or forgot-password button, and the
     * help button and nav bar are shown without a title.
     */
    override fun shouldShowBackButton(): Boolean {
        return false
    }

    override fun shouldShowForgotPassword(): Boolean {
        return false
    }

    /**
     * Back on this screen closes the app instead of navigating up.
     */
    override fun backActionType(): NavigationPath {
        return NavigationPath(PopupType.CLOSE_APP)
    }

    override fun shouldShowHelpButton(): Boolean {
        return true
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    /**
     * Validates the trimmed email and updates the email state.
     */
    fun validateEmail(
    ) {

        // hasEmailText is true for any input that is not blank.
        hasEmailText.set(trimmedEmail.length > 0)
        val input = trimmedEmail

        // The server and domain lists from validationUtil are spliced into the pattern, so their
        // contents decide which addresses pass.
        val regex = Regex("[a-zA-Z0-9+._%\\-+]{1,256}@(?!\\b(" + validationUtil.invalidEmailServers + ")\\b)[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.(?!(" + validationUtil.invalidDomainNames + ")\$)[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+")
        val gemPattern = Regex("^(([!@#\$^&*)(+=._\\-].*\$)|(.*(@.*\\.![\$]|@.*\\..*\\.|@.*@|\\.\\.|@\\.).*\$))")
        // A full match of regex gives VALID. Otherwise, if neither the platform email pattern nor
        // gemPattern matches, the result is INVALID_EMAIL_PATTERN and the error flag is set;
        // anything else is INVALID without the flag. An empty input matches none of the three, so
        // it sets the flag.
        val validity = when {
            regex.matches(input) -> EmailValidationResult.VALID_EMAIL
            !Patterns.EMAIL_ADDRESS.matcher(input).matches() && !gemPattern.matches(input) -> EmailValidationResult.INVALID_EMAIL_PATTERN
            else -> EmailValidationResult.INVALID_EMAIL
        }
        val nextState = when (validity) {
            EmailValidationResult.VALID_EMAIL -> {
                isEmailInvalid.set(false)
                EmailValidationState.VALID
            }
            EmailValidationResult.INVALID_EMAIL_PATTERN -> {
                isEmailInvalid.set(true)
                EmailValidationState.INVALID
            }
            else -> {
                isEmailInvalid.set(false)
                EmailValidationState.INVALID
            }
        }

        updateState(nextState)
        // Each validation also reports the field update to analytics.
        adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_WELCOME_TAP_EMAIL_ACTION_ADOBE)
    }

    /**
     * The remote check always uses the trimmed email.
     */
    suspend fun validateEmailRemotely() = checkEmail(trimmedEmail)

    suspend fun loadCustomer() {
        when (customerRepository.fetchUserProfile(true, 1)) {
            is GuardianBodyResponse.Success -> Unit
            is GuardianBodyResponse.Error -> Unit
        }
    }

    fun loadCurrentAccount() {
        // In mock mode the remote check runs directly. Otherwise the MSAL current-account lookup
        // runs, and only its third callback acts, hiding the progress indicator. If
        // singleAccountApp is null, nothing is called and the indicator keeps its state.
        if (shouldUseMocks()) {
            scope.launch { checkEmail(trimmedEmail) }
        } else {
            val callback = MsalCurrentAccountCallback(
                { },
                { _, _ -> },
                { shouldShowProgressIndicator.postValue(false) }
            )
            msalRepository.singleAccountApp?.getCurrentAccountAsync(callback)
        }
    }

    fun navigateWithSavedPassword(email: String, pwdWithEncryption: String?) {
        // Without the flag or a password, nothing is saved and no navigation happens. Otherwise
        // the auth screen gets the password and email under the keys pwd and email.
        if (isFeatureFlagEnabled(FeatureFlag.SAVED_PASSWORD) && pwdWithEncryption != null) {
            userDataManager.saveEmail(email)
            navigate(R.id.action_enter_email_to_auth, bundleOf("pwd" to pwdWithEncryption, "email" to email))
        }
    }

    /**
     * Updates the email state together with the progress indicator and the continue button.
     * @param nextState
     */
    fun updateState(nextState: EmailValidationState) {
        // Repeating the current state does nothing. Each state sets progress and the continue
        // button together: VALID enables continue, CHECKING shows progress with continue off, and
        // INVALID turns both off.
        if (nextState != emailState.value) {
            emailState.postValue(nextState)
            when (nextState) {
                EmailValidationState.VALID -> {
                    shouldShowProgressIndicator.postValue(false)
                    continueEnabled.set(true) }
                EmailValidationState.CHECKING -> {
                    shouldShowProgressIndicator.postValue(true)
                    continueEnabled.set(false) }
                EmailValidationState.INVALID -> {
                    shouldShowProgressIndicator.postValue(false)
                    continueEnabled.set(false) }
            }
        }
    }
}
