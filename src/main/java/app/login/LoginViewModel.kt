/*
 * Drives the sign-in screen. It keeps the typed email, the password and the screen's toggles as
 * bindable fields, signs in through the account repository, and reports results to the view
 * through single-shot events, the progress indicator and an invalid-client LiveData. A successful
 * token fetch starts a chain of suspending server calls: first the profile load (with linking
 * availability and entitlements), then bootstrap data and legal acceptances, then the eligibility
 * check. After that chain, resolveNextDestination turns the user's stored state into a single
 * navigation action. If the repository already reports a logged-in user when the class is built,
 * sign-in starts at once.
 */
package app.login

import app.account.AccountState
import android.content.Context

import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

import app.auth3.MsalAuthRepository
import app.emergency.EmergencyTokenFetcher
import app.brilaro.CoroutineLauncher
import app.brilaro.Logger2
import app.onboarding2.PermissionChecker
import app.popup.LogoutHandler
import app.remote.GuardianRemoteRepository
import app.report3.InstabugSdk
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import auth.AuthSession
import com.appsflyer.AppsFlyerLib
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.gm.guardian.data.remote.papi.AuthResponse
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil
import com.instabug.library.Instabug
import com.onstar.guardian.R
import com.onstar.guardian.R.id as ResourceIds
import legal.LegalAcceptanceRepository
import kotlinx.coroutines.launch
import com.microsoft.identity.common.internal.commands.a_2

/**
 * Only some of the constructor parameters go to BaseViewModel. The others are copied into the
 * properties below. customerRepository, userDataManager, apiError, scope and
 * shouldShowProgressIndicator are used below but are not declared in this class.
 */
class LoginViewModel(
    appContext: Context,
    dispatcherProvider: DispatcherProvider,
    accountRepository: AccountRepository,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    appPermissionManager: PermissionChecker,
    selfPrivacyHelper: SelfPrivacyHelper,
    bootstrapUtil: AppUpdateNotifier,
    emergencyTokenHelper: EmergencyTokenFetcher,
    featureFlagProvider: FeatureFlagManager,
    legalAcceptanceRepository: LegalAcceptanceRepository,
    localeUtil: LocaleUtil,
    configuration: Configuration,
    msalRepository: MsalAuthRepository
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    internal val context: Context = appContext
    internal val accountRepository: AccountRepository = accountRepository
    private val appPermissionManager: PermissionChecker = appPermissionManager
    private val selfPrivacyHelper: SelfPrivacyHelper = selfPrivacyHelper
    private val featureFlagProvider: FeatureFlagManager = featureFlagProvider
    private val legalAcceptanceRepository: LegalAcceptanceRepository = legalAcceptanceRepository
    internal val localeUtil: LocaleUtil = localeUtil
    /**
     * Set with the failing AuthErrorType when performLogin returns no state. fetchAuthToken also
     * sets it on every token error except invalid_client.
     */
    val loginError = SingleLiveEvent<AuthErrorType?>()
    /**
     * Carries AUTHENTICATED on success, or any other non-null AuthState the login returns.
     */
    val loginStatus = SingleLiveEvent<AuthState?>()
    /**
     * In this class it is only set to INELIGIBLE_PACKAGE, when the eligibility status is neither
     * SUBSCRIBED nor ELIGIBLE.
     */
    val eligibilityOutcome = SingleLiveEvent<EligibilityState?>()
    val extraState = SingleLiveEvent<Pair<AccountState, String?>?>()
    /**
     * A val with no initializer, so it must be assigned in init. It is taken from the account
     * repository there.
     */
    internal val authManager: AuthSession
    /**
     * Starts as the found-account text. beginLogin switches it to the logging-in text.
     */
    val statusMessage = ObservableInt(R.string.login_existingEmail_foundAccount)
    @JvmField
    val email = ObservableField<String>()
    @JvmField
    val password = ObservableField<String>()
    val passwordVisible = ObservableBoolean()

    /** Whether Sign in can be tapped: a password is typed (login.LoginTextWatcher sets it). */
    val submitEnabled = ObservableBoolean()
    /**
     * Matters only when the SAVED_PASSWORD flag is on. Then a successful performLogin launches
     * progress() only if this is true.
     */
    val savePassword = ObservableBoolean()
    /**
     * Gets true, via postValue, whenever login or token fetch fails with invalid_client. In that
     * case loginError is not set.
     */
    val invalidClientSignal = MutableLiveData<Boolean>()

    /** The extra step of the last sign-in, kept once the screen has gone on to it. */
    var savedExtraState: Pair<AccountState, String?>? = null
        private set

    fun saveExtraState(extraState: Pair<AccountState, String?>?) {
        savedExtraState = extraState
    }

    /** Back from the password store's confirmation: the signed-in account's data loads. */
    fun startAuthenticationTasks() {
        // Returns at once. progress() runs on the inherited scope, the same call performLogin
        // makes on success.
        scope.launch { progress() }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the observable fields
     * above already exist here. The progress indicator goes on first. beginLogin keeps it on; the
     * logged-out branch turns it off and syncs the locale on viewModelScope. Both branches then
     * register the password field's Adobe event.
     */
    init {
        authManager = accountRepository.authManager
        this.email.set(userDataManager.email)
        shouldShowProgressIndicator.setValue(true)
        passwordVisible.set(false)
        savePassword.set(false)

        if (accountRepository.hasUserLoggedIn()) {
            beginLogin()
        } else {
            shouldShowProgressIndicator.setValue(false)
            viewModelScope.launch { syncLocale() }
        }

        registerAdobeInputTextField(GuardianAdobeEvents.OG_SIGN_IN_TAP_PASSWORD_ACTION_ADOBE)
    }

    /**
     * This screen shows the help button and the nav bar, hides the nav title, and reports its own
     * back-tap Adobe event.
     */
    override fun shouldShowHelpButton(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun adobeEventActionBackButton(): GuardianAdobeEvents {
        return GuardianAdobeEvents.OG_SIGN_IN_TAP_BACK_ACTION_ADOBE
    }

    /**
     * Turns the indicator on before step() is launched. This method never turns it off.
     */
    fun startRefresh() {
        shouldShowProgressIndicator.setValue(true)
        scope.launch { step() }
    }

    /**
     * Fetches eligibility with false. A SUBSCRIBED or ELIGIBLE status navigates to
     * resolveNextDestination. Any other status only posts INELIGIBLE_PACKAGE and stays on screen.
     * On an error response, a_2.s is always called with the response and apiError.
     */
    suspend fun checkEligibility() {
        val eligibilityResult: GuardianBodyResponse<Eligibility> =
            customerRepository.fetchEligibility(
                false
            )
        if (eligibilityResult is GuardianBodyResponse.Success) {
            val eligibility = eligibilityResult.data.status
            when (eligibility) {
                EligibilityStatus.SUBSCRIBED, EligibilityStatus.ELIGIBLE -> navigateToDestination(
                    resolveNextDestination()
                )

                else -> eligibilityOutcome.setValue(
                    EligibilityState.INELIGIBLE_PACKAGE
                )
            }
        } else if (eligibilityResult is GuardianBodyResponse.Error) {
            // The status 500 check reads this response's error, before a_2.s is given this
            // response.
            val error = eligibilityResult.apiError.type()
            // type() may give null. A null type skips the logout and still reaches a_2.s.
            if (error != null && error.status == 500) {
                LogoutHandler.logoutWithDefaults(
                    this,
                    false,
                    false,
                    7
                )
            }
            a_2.s(eligibilityResult, apiError)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Checks run in a fixed order, and the first match wins. Example: country "DE", terms and
     * privacy up to date, no linking, no primary offer, subscribed, no vin and phone unverified.
     * That profile passes every check down to the subscription block and returns PHONE_VERIFY.
     */
    fun resolveNextDestination(): Destination {
        // A missing profile or country code both become an empty string, which leads to
        // COUNTRY_SELECTION.
        val countryCode = userDataManager.userProfile?.countryCode ?: ""
        if (countryCode.isNullOrEmpty()) {
            return Destination.COUNTRY_SELECTION
        }
        // Outdated terms or privacy block the user only when the acceptance is explicit.
        if (!userDataManager.isTermsUpToDate(true) && userDataManager.isTermsExplicit()) {
            return Destination.TERMS
        }
        if (!userDataManager.isPrivacyUpToDate(true) && userDataManager.isPrivacyExplicit()) {
            return Destination.PRIVACY
        }
        // When linking is available, email verification picks between the linking screen and the
        // email-verify screen.
        if (userDataManager.isLinkingAvailable() && userDataManager.isEmailVerified()) {
            return Destination.ACCOUNT_LINKING
        }
        if (userDataManager.isLinkingAvailable() && !userDataManager.isEmailVerified()) {
            return Destination.EMAIL_VERIFY
        }
        // A primary offer leads to TRIAL. The one exception is a subscribed user with no vin on
        // the subscription and an unverified phone, who goes to PHONE_VERIFY.
        if (userDataManager.hasPrimaryOffer()) {
            val destination = Destination.TRIAL
            return if (userDataManager.isSubscribed) {
                val packageName: String? = userDataManager.subscriptionStatus?.vin
                if (packageName != null || userDataManager.isPhoneVerified()) {
                    destination
                } else {
                    Destination.PHONE_VERIFY
                }
            } else {
                destination
            }
        }
        if (userDataManager.isSubscribed) {
            val destination = Destination.EXISTING_PLAN
            return if (userDataManager.subscriptionStatus?.vin != null || userDataManager.isPhoneVerified()) {
                destination
            } else {
                Destination.PHONE_VERIFY
            }
        }
        // Having groups sends the user to invitee code entry, even before the phone check.
        if (userDataManager.hasGroups) {
            return Destination.JOIN_WITH_CODE
        }
        if (!userDataManager.isPhoneVerified()) {
            return Destination.PHONE_VERIFY
        }
        if (userDataManager.isPhoneVerified()) {
            // From here on the phone is verified. A device that is not onboarded and lacks
            // permissions goes to PERMISSIONS.
            if (!userDataManager.isDeviceOnboarded() && !appPermissionManager.hasAllPermissions()) {
                return Destination.PERMISSIONS
            }
        }
        // An onboarded device reaches HOME when the country code is empty or all permissions are
        // granted. Example: phone verified, device not onboarded, all permissions granted. That
        // case skips both blocks and returns REVISIT_PERMISSIONS.
        if (userDataManager.isDeviceOnboarded()) {
            val finalPermissionsRegion = userDataManager.userProfile?.countryCode
                if (finalPermissionsRegion.isNullOrEmpty() || appPermissionManager.hasAllPermissions()) {
                return if (userDataManager.isDeviceOnboarded()) {
                    Destination.HOME
                } else {
                    Destination.COUNTRY_SELECTION
                }
            }
        }
        return Destination.REVISIT_PERMISSIONS
    }

    /**
     * On success, legal acceptances are fetched for the region with the latest terms and privacy
     * version codes. A handled error only sets apiError and stops. An unhandled error skips the
     * acceptances fetch but continues the chain like a success. A response that is neither Success
     * nor Error does nothing.
     */
    suspend fun checkTermsAndPrivacy(region: String) {
        val termsAndPrivacyResponse: GuardianBodyResponse<BootstrapData> =
            customerRepository.getWithDefaults()
        if (termsAndPrivacyResponse is GuardianBodyResponse.Success) {
            legalAcceptanceRepository.fetchLegalAcceptances(
                region,
                termsAndPrivacyResponse.data.latestTerms.versionCode,
                termsAndPrivacyResponse.data.latestPrivacy.versionCode
            )
            // With a profile, eligibility decides whether to navigate. Without one, the next
            // screen is resolved directly.
            if (userDataManager.userProfile != null) {
                checkEligibility()
            } else {
                navigateToDestination(resolveNextDestination())
            }
        } else if (termsAndPrivacyResponse is GuardianBodyResponse.Error) {
            val errorType = termsAndPrivacyResponse.apiError.type()
            if (errorType.canHandleError()) {
                apiError.setValue(errorType)
            } else {
                if (userDataManager.userProfile != null) {
                    checkEligibility()
                } else {
                    navigateToDestination(resolveNextDestination())
                }
            }
        }
    }

    /**
     * Loads the profile with (true, 1). Non-null email and phone become Instabug user attributes.
     * Self privacy is set on exactly when location sharing is INACTIVE, and is left unchanged when
     * that status is null.
     */
    suspend fun loadUserProfile() {
        val profileResponse: GuardianBodyResponse<UserProfile> =
            customerRepository.fetchUserProfile(true, 1)
        if (profileResponse is GuardianBodyResponse.Success) {
            val email: String? = profileResponse.data.email
            val phone: String? = profileResponse.data.phone
            val selfPrivacy: FeatureStatus? = profileResponse.data.locationSharingStatus
            if (email != null) {
                InstabugSdk.setUserAttribute("Email", email)
            }
            if (phone != null) {
                InstabugSdk.setUserAttribute("PhoneNumber", phone)
            }
            if (selfPrivacy != null) {
                selfPrivacyHelper.setSelfPrivacyOn(
                    selfPrivacy === FeatureStatus.INACTIVE
                )
            }
            // Only whether this call succeeds matters; its data is never read. On error, a_2.s
            // gets the response, and the entitlements, terms and eligibility steps do not run.
            val accountLinkingResponse: GuardianBodyResponse<Any?> =
                customerRepository.fetchLinkingAvailability()
            if (accountLinkingResponse is GuardianBodyResponse.Success) {
                val userId: String? = authManager.getGuid()
                if (userId != null) {
                    AppsFlyerLib.getInstance().setCustomerUserId(userId)
                    // The feature flag manager is initialized with the user's GUID before the
                    // INSTABUG and MOB_INSTABUG_PHASE2 flags are checked.
                    featureFlagProvider.initialize(userId, false)
                    if (isFeatureFlagEnabled(FeatureFlag.INSTABUG)) {
                        ActivityInjector.setUpInstabug(
                            isFeatureFlagEnabled(
                                FeatureFlag.MOB_INSTABUG_PHASE2
                            )
                        )
                        Logger2.log(
                            Instabug.identifyUser(userId, null, userId), "Instabug.identifyUser"
                        )
                    }
                    initializeHeap()
                }
                // Runs even when the GUID is null, so the entitlement and terms steps still happen
                // without the tracking setup.
                handleUserError()
                // A profile without a country code is treated as "US".
                checkTermsAndPrivacy(profileResponse.data.countryCode ?: "US")
            } else if (accountLinkingResponse is GuardianBodyResponse.Error) {
                a_2.s(accountLinkingResponse, apiError)
            } else {
                throw NoWhenBranchMatchedException()
            }
            return
        }
        if (profileResponse is GuardianBodyResponse.Error) {
            val errorType = profileResponse.apiError.type()
            // A handled profile error sets apiError, clears the auth details and the session
            // cache, and ends the chain. Any other profile error continues to the terms step with
            // "US".
            if (errorType.canHandleError()) {
                apiError.setValue(errorType)
                authManager.clearAuthDetails()
                userDataManager.sessionCache.clear()
            } else {
                checkTermsAndPrivacy("US")
            }
            return
        }
        throw NoWhenBranchMatchedException()
    }

    /**
     * The response data is cast to AuthState?, so any other data type throws here. The
     * AUTHENTICATED branch leaves the progress indicator on.
     */
    suspend fun performLogin() {
        val username = email.get()
        val password = this.password.get()
        val authResponse: AuthResponse<*> = accountRepository.login(username, password)
        val authState = authResponse.data as AuthState?
        when (authState) {
            AuthState.AUTHENTICATED -> {
                loginStatus.setValue(AuthState.AUTHENTICATED)
                if (!isFeatureFlagEnabled(FeatureFlag.SAVED_PASSWORD) || savePassword.get()) {
                    scope.launch { progress() }
                }
            }
            // No state means the login failed. Auth details are cleared before the error is
            // reported and the indicator is turned off.
            null -> {
                authManager.clearAuthDetails()
                if (authResponse.errorType === AuthErrorType.invalid_client) {
                    invalidClientSignal.postValue(true)
                } else {
                    loginError.setValue(authResponse.errorType)
                }
                shouldShowProgressIndicator.setValue(false)
            }
            else -> {
                loginStatus.setValue(authState)
                shouldShowProgressIndicator.setValue(false)
            }
        }
    }

    /**
     * The indicator is turned off after every path. On success that happens only after the whole
     * suspending profile chain returns. Every error other than invalid_client and general_error
     * also logs out, before loginError is set.
     */
    suspend fun fetchAuthToken() {
        val tokenResponse: AuthResponse<*> = accountRepository.getToken()
        if (!tokenResponse.hasError()) {
            loadUserProfile()
        } else if (tokenResponse.errorType === AuthErrorType.invalid_client) {
            invalidClientSignal.postValue(true)
        } else if (tokenResponse.errorType !== AuthErrorType.general_error) {
            LogoutHandler.logoutWithDefaults(this, false, false, 7)
            loginError.setValue(tokenResponse.errorType)
        } else {
            loginError.setValue(tokenResponse.errorType)
        }
        shouldShowProgressIndicator.setValue(false)
    }

    /**
     * A successful entitlements response is ignored, and so is an unhandled error. Only a handled
     * error sets apiError. The caller always continues.
     */
    suspend fun handleUserError() {
        val entitlements: GuardianBodyResponse<Any?> = customerRepository.getEntitlements()
        if (entitlements is GuardianBodyResponse.Error) {
            val errorType = entitlements.apiError.type()
            if (errorType.canHandleError()) {
                apiError.setValue(errorType)
            }
        }
    }

    /**
     * null, and any value not listed (resolveNextDestination never returns ENROLLMENT), leads to
     * no navigation. COUNTRY_SELECTION passes isOnboarding = true in the bundle.
     */
    fun navigateToDestination(destination: Destination?) {
        when (destination) {
            Destination.ENROLLMENT -> navigate(ResourceIds.action_login_to_enrollment)
            Destination.COUNTRY_SELECTION -> navigate(
                ResourceIds.nav_fragment_country,
                bundleOf(
                    Pair("isOnboarding", true as Boolean)
                )
            )

            Destination.TERMS -> navigate(ResourceIds.nav_fragment_terms)
            Destination.PRIVACY -> navigate(ResourceIds.nav_fragment_privacy)
            Destination.EXISTING_PLAN -> navigate(ResourceIds.action_login_to_existing_plan)
            Destination.ACCOUNT_LINKING -> navigate(ResourceIds.action_login_to_account_linking)
            Destination.EMAIL_VERIFY -> navigate(ResourceIds.action_login_to_email_verify)
            Destination.PHONE_VERIFY -> navigate(ResourceIds.action_login_to_phone_verify)
            Destination.JOIN_WITH_CODE -> navigate(ResourceIds.action_login_to_invitee_code)
            Destination.TRIAL -> navigate(ResourceIds.action_login_to_trial)
            Destination.PERMISSIONS -> navigate(ResourceIds.nav_fragment_permission)
            Destination.HOME -> navigate(ResourceIds.action_go_home)
            Destination.REVISIT_PERMISSIONS -> navigate(ResourceIds.nav_revisit_permissions)
            else -> {}
        }
    }

    /**
     * init calls this when a user is already logged in. The message text is replaced only when it
     * differs from the logging-in text. The indicator goes on before loadData() is launched.
     */
    fun beginLogin() {
        if (R.string.login_existingEmail_loggingIn != statusMessage.get()) {
            statusMessage.set(R.string.login_existingEmail_loggingIn)
            statusMessage.notifyChange()
        }
        shouldShowProgressIndicator.setValue(true)
        scope.launch { loadData() }
    }

    /**
     * This screen hides the forgot-password option.
     */
    override fun shouldShowForgotPassword(): Boolean {
        return false
    }
}
