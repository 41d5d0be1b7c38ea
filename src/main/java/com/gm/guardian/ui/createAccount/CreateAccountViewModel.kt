/*
 * Backs the sign-up form: it holds the entered names, e-mail, password and country as observable
 * fields, enables the submit button from the password checks, and drives registration, sign-in and
 * the choice of the next screen. submitRegistration sends a UserRegistration built from the
 * trimmed fields and the latest terms and privacy versions; on success, or when the e-mail already
 * exists, it launches loginUser. loginUser signs in, checks linking availability and passes both
 * results to handleLoginResult, which loads eligibility when it is not cached and then calls
 * onAuthenticated. onAuthenticated calls navigateNextScreen only while the saved-password flag is
 * off. Error types from registration and sign-in are posted to apiError.
 */
package com.gm.guardian.ui.createAccount

import android.content.res.Resources
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthSession
import app.review.DispatcherProvider
import com.appsflyer.AppsFlyerLib
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.UserRegistration
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.AuthResponse
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.onstar.guardian.R
import country.selection.CountryOption
import app.createaccount.PasswordValidation
import kotlinx.coroutines.launch
import legal.LegalAcceptanceRepository
import app.login.AuthState
import app.auth3.MsalAuthRepository
import app.onboarding2.PermissionChecker
import app.remote.GuardianRemoteRepository
import java.util.Locale

class CreateAccountViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    private val legalAcceptanceRepository: LegalAcceptanceRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    private val accountRepository: AccountRepository,
    resources: Resources,
    val featureFlagProvider: FeatureFlagManager,
    private val appPermissionManager: PermissionChecker,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
    private val authManager: AuthSession,
) : ObservableViewModel(
        dispatcherProvider,
        configuration,
        logoutHelper,
        remoteLogoutRelay,
        customerRepository,
        msalRepository,
        featureFlagProvider,
    ) {
    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    override fun shouldShowBackButton(): Boolean = true

    override fun shouldShowHelpButton(): Boolean = true

    override fun adobeEventActionBackButton() = GuardianAdobeEvents.OG_SIGN_UP_TAP_BACK_ACTION_ADOBE

    val submitEnabled = ObservableBoolean(false)
    val firstNameErrorVisible = ObservableBoolean(false)
    val lastNameErrorVisible = ObservableBoolean(false)
    val emailErrorVisible = ObservableBoolean(false)
    val passwordRequirementsVisible = ObservableBoolean(false)

    val email = ObservableField<String>()
    val selectedCountry = MutableLiveData<CountryOption>()
    val authenticated = MutableLiveData<Boolean>()
    private val _formState =
        MutableLiveData(
            PasswordValidation(false, false),
        )
    val formState = _formState
    var firstName = ""
    var lastName = ""

    internal var password = ""

    /**
     * The e-mail field starts from the stored user e-mail, so login uses that address unless the
     * form changes it.
     */
    init {
        email.set(userDataManager.email)
        shouldShowProgressIndicator.postValue(false)

        registerAdobeInputTextField(GuardianAdobeEvents.OG_SIGN_UP_TAP_FIRST_NAME_ACTION_ADOBE)
        registerAdobeInputTextField(GuardianAdobeEvents.OG_SIGN_UP_TAP_LAST_NAME_ACTION_ADOBE)
        registerAdobeInputTextField(GuardianAdobeEvents.OG_SIGN_UP_TAP_PASSWORD_ACTION_ADOBE)

        // The first locale's region is matched against CountryOption abbreviations, and
        // UNITED_STATES is used when nothing matches.
        val countryCode = resources.configuration.locales[0]?.country
        val found =
            CountryOption.values().find { countryCode2 -> countryCode2.abbreviation == countryCode }
        // postValue delivers selectedCountry later on the main thread, while setCountry writes the
        // shared country right away, so country can be read before selectedCountry has a value.
        if (found != null) {
            selectedCountry.postValue(found)
            setCountry(found.abbreviation)
        } else {
            selectedCountry.postValue(CountryOption.UNITED_STATES)
            setCountry(CountryOption.UNITED_STATES.abbreviation)
        }
    }

    /**
     * Leading and trailing spaces are dropped, so "  abc1 " is sent and checked as "abc1" by
     * login, registration and updateSubmitEnabled.
     */
    fun getPassword() = password.trim()

    /** The form's binding reads the trimmed password under this name. */
    fun currentPassword() = getPassword()

    /** The password checks as the form's text listener updates them. */
    val passwordFormState get() = formState

    /**
     * Fetches the legal acceptances for the chosen country and calls initializeHeap before
     * navigating. The branches are tried in order and the first match wins: an onboarded device
     * without every permission goes to the permissions screen even when terms are out of date, and
     * stale explicit terms are checked before privacy, linking and offers.
     */
    suspend fun navigateNextScreen() {
        // Before a country is posted this falls back to Locale.US.country, which is "US".
        val countryAbbreviation = selectedCountry.value?.abbreviation ?: Locale.US.country
        val currentFlow = userDataManager.bootstrapData
        // -1 stands for a version that is absent when there is no bootstrap data or it has no
        // latest terms or privacy.
        val terms = currentFlow?.latestTerms?.versionCode ?: -1L
        val privacy = userDataManager.bootstrapData?.latestPrivacy?.versionCode ?: -1L
        legalAcceptanceRepository.fetchLegalAcceptances(countryAbbreviation, terms, privacy)
        initializeHeap()
        when {
            userDataManager.isDeviceOnboarded() && !appPermissionManager.hasAllPermissions() ->
                navigate(R.id.action_country_to_permissions)
            userDataManager.isDeviceOnboarded() -> navigate(R.id.action_register_to_home)
            !userDataManager.isTermsUpToDate(true) && userDataManager.isTermsExplicit() ->
                navigate(R.id.action_register_to_terms)
            !userDataManager.isPrivacyUpToDate(true) && userDataManager.isPrivacyExplicit() ->
                navigate(R.id.action_register_to_privacy)
            userDataManager.isLinkingAvailable() && userDataManager.isEmailVerified() ->
                navigate(R.id.action_register_to_account_linking)
            userDataManager.isLinkingAvailable() && !userDataManager.isEmailVerified() ->
                navigate(R.id.action_register_to_email_verify)
            userDataManager.hasPrimaryOffer() -> navigate(R.id.action_register_to_trial)
            userDataManager.isSubscribed -> navigate(R.id.action_register_to_existing_plan)
            userDataManager.hasGroups -> navigate(R.id.action_register_to_invitee_code)
            !userDataManager.isPhoneVerified() -> navigate(R.id.action_register_to_number)
            !appPermissionManager.hasAllPermissions() ->
                navigate(R.id.action_register_to_permissions)
            else -> navigate(R.id.action_register_to_number)
        }
    }

    /**
     * When a GUID is present, feature flags are initialised for it, it becomes the AppsFlyer
     * customer user ID and the success event is logged. Cached eligibility lets the method go
     * straight to onAuthenticated; otherwise eligibility is fetched first, and on failure the
     * cached eligibility entry is cleared and no authentication step follows.
     */
    suspend fun handleLoginResult(
        emailAvailable: Boolean,
        it: AuthResponse<*>,
    ) {
        authManager.getGuid().let { guid ->
            if (guid != null) {
                featureFlagProvider.initialize(guid, false)
                AppsFlyerLib.getInstance().setCustomerUserId(guid)
                logGuardianEvent(GuardianLogEvent.SIGNUP_GETSTARTED_SUCCESS)
            }
        }
        // When the e-mail is not available nothing further happens here; checkEmailAvailability
        // has already handled the error response.
        if (emailAvailable) {
            if (userDataManager.eligibility != null) {
                onAuthenticated(it)
            } else {
                val response =
                    customerRepository.fetchEligibility(true)
                when (response) {
                    is GuardianBodyResponse.Success -> {
                        onAuthenticated(it)
                    }
                    is GuardianBodyResponse.Error -> {
                        userDataManager.localCache.clear(RetainableKey.ELIGIBILITY)
                        com.microsoft.identity.common.internal.commands.a_2.s(response, this.apiError)
                    }
                }
            }
        }
        shouldShowProgressIndicator.postValue(false)
    }

    /**
     * Only the response type decides the result: any Success gives true, whatever its payload.
     */
    suspend fun checkEmailAvailability(): Boolean {
        return when (val res = customerRepository.fetchLinkingAvailability()) {
            is GuardianBodyResponse.Success -> true
            is GuardianBodyResponse.Error -> {
                com.microsoft.identity.common.internal.commands.a_2.s(res, this.apiError)
                false
            }
        }
    }

    /**
     * A failed login maps the error's guardianAuthCode to a GuardianErrorType and posts it; when
     * the error has no errorType nothing is posted, but the progress indicator is still hidden
     * before returning.
     */
    suspend fun loginUser() {
        val email = email.get()
        val password = getPassword()
        val loginResponse: AuthResponse<*> = accountRepository.login(email, password)
        if (loginResponse.hasError()) {
            loginResponse.errorType?.let {
                val gmAuthStatus = GuardianErrorType.typeFromStatus(it.guardianAuthCode)
                apiError.postValue(gmAuthStatus)
            }
            shouldShowProgressIndicator.postValue(false)
            return
        }
        val emailAvailable = checkEmailAvailability()
        handleLoginResult(emailAvailable, loginResponse)
        shouldShowProgressIndicator.postValue(false)
    }

    /**
     * The e-mail sent comes from userDataManager, not from the form's email field that loginUser
     * reads.
     */
    suspend fun submitRegistration() {
        val countryAbbreviation = selectedCountry.value?.abbreviation ?: Locale.US.country
        val firstName = firstName.trim()
        val lastName = lastName.trim()
        val email = userDataManager.email
        val password = getPassword()
        // The latest terms and privacy versions, fetched as sign-in fetches them (and cached for
        // the acceptances after sign-up); -1 only when the bootstrap can't be had.
        val currentFlow = (customerRepository.getWithDefaults() as? GuardianBodyResponse.Success)?.data
        val terms = currentFlow?.latestTerms?.versionCode ?: -1L
        val privacy = currentFlow?.latestPrivacy?.versionCode ?: -1L
        val regArgs =
            UserRegistration(
                firstName = firstName,
                lastName = lastName,
                email = email,
                password = password,
                countryCode = countryAbbreviation,
                termsAcceptedVersionCode = terms,
                privacyAcceptedVersionCode = privacy,
            )

        val registerResponse = customerRepository.registerUser(regArgs)

        // loginUser is launched on scope and not awaited, so this method returns before sign-in
        // finishes; an existing e-mail is treated like a fresh sign-up and goes to sign-in.
        when (registerResponse) {
            is GuardianBodyResponse.Success -> {
                scope.launch { loginUser() }
            }
            is GuardianBodyResponse.Error -> {
                val type = registerResponse.apiError.type()
                when (type) {
                    GuardianErrorType.EMAIL_EXISTS -> {
                        scope.launch { loginUser() }
                    }
                    else -> {
                        shouldShowProgressIndicator.postValue(false)
                        if (isFeatureFlagEnabled(FeatureFlag.NEW_PASSWORD_REQUIREMENTS)) {
                            // The two ordinals only toggle the requirements hint; apiError
                            // receives the type after this block in every case.
                            when (type.ordinal) {
                                30 -> {
                                    // Show End Password Requirements
                                    passwordRequirementsVisible.set(true)
                                    apiError.postValue(type)
                                }
                                31 -> {
                                    // Hide End Password Requirements
                                    passwordRequirementsVisible.set(false)
                                    apiError.postValue(type)
                                }
                                else -> Unit
                            }
                        }
                        apiError.postValue(type)
                    }
                }
            }
        }
    }

    /**
     * With the new password requirements flag on, any non-empty trimmed password enables submit
     * and the names are not checked. Otherwise both password checks must pass and both trimmed
     * names be non-empty: a first name of "  " trims to "" and disables submit. A null form state
     * leaves submitEnabled unchanged.
     */
    fun updateSubmitEnabled() {
        if (isFeatureFlagEnabled(FeatureFlag.NEW_PASSWORD_REQUIREMENTS) && getPassword().isNotEmpty()) {
            submitEnabled.set(true)
        } else {
            _formState.value?.let {
                submitEnabled.set(
                    it.hasValidCharacterCount &&
                        it.hasValidNumberCounts &&
                        firstName.trim().isNotEmpty() &&
                        lastName.trim().isNotEmpty(),
                )
            }

            // These notifications are sent only on the flag-off path.
            notifyPropertyChanged(22)
            notifyPropertyChanged(23)
        }
    }

    /**
     * Any data other than AuthState.AUTHENTICATED is ignored. With the saved-password flag on,
     * authenticated is still posted but this method does not navigate.
     */
    suspend fun onAuthenticated(response: AuthResponse<*>) {
        when (response.data) {
            AuthState.AUTHENTICATED -> {
                authenticated.postValue(true)
                if (!isFeatureFlagEnabled(FeatureFlag.SAVED_PASSWORD)) {
                    navigateNextScreen()
                }
            }
            else -> Unit
        }
    }

    /** The credentials of the form for the password store: [id] the e-mail, [name] the password. */
    class CredentialsRequest {
        var id: String = ""
        var name: String = ""
    }

    /**
     * Starts with an empty request rather than null, so readers get a blank id and name before
     * anything is copied in.
     */
    private val formStateLive = MutableLiveData<CredentialsRequest?>(CredentialsRequest())

    /** The request the form's e-mail and password are copied into. */
    fun getFormStateLive(): MutableLiveData<CredentialsRequest?> = formStateLive

    /** Keeps the country picked from the list; the form's country field shows it. */
    fun setSelectedCountry(code: CountryOption) = selectedCountry.postValue(code)

    /**
     * Updates the country shared by every instance, then recomputes the submit state in a
     * coroutine on viewModelScope; init calls this once for the starting country.
     */
    fun setCountry(countryAbbreviation: String) {
        country = countryAbbreviation
        viewModelScope.launch { updateSubmitEnabled() }
    }

    companion object {
        const val TAG = "CreateAccountViewModel"

        @JvmField
        var country: String? = "US"
    }
}
