/*
 * Drives the sign-in and onboarding flow, from obtaining an account through a sign-in client to
 * navigating to the first unfinished onboarding step. startLogin and loadCurrentAccount start the
 * chain; each path ends in loadUserProfile, then initializeSession, then checkLegalTerms, then
 * either checkEligibility or resolveNextStep, and finally navigateTo. Failures along the way are
 * published through apiError and end the chain, and most exits hide the progress indicator. The
 * selected country, set at construction from the device locale, decides the locale used for
 * interactive sign-in.
 */
package app.msal.onboarding

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.auth3.MsalCurrentAccountCallback
import app.login.Destination
import app.onboarding2.PermissionChecker
import app.remote.GuardianRemoteRepository
import app.report3.InstabugSdk
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.popup.LogoutHandler
import app.review.SingleLiveEvent
import auth.AuthSession
import com.appsflyer.AppsFlyerLib
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ActivityInjector
import com.instabug.library.Instabug
import com.onstar.guardian.R
import country.selection.CountryOption
import kotlinx.coroutines.launch
import legal.LegalAcceptanceRepository
import java.util.Locale

class OnboardingViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    private val featureFlagProvider: FeatureFlagManager,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
    resources: Resources,
    val authManager: AuthSession,
    private val selfPrivacyHelper: SelfPrivacyHelper,
    private val appPermissionManager: PermissionChecker,
    private val legalAcceptanceRepository: LegalAcceptanceRepository
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {

    val errorEvent = SingleLiveEvent<GuardianErrorType>()

    /** A sign-in client's error message, shown as it comes. */
    val msalErrorEvent = SingleLiveEvent<String>()

    val selectedCountry = MutableLiveData<CountryOption>()

    /**
     * Receives PACKAGE when eligibility comes back with any status other than SUBSCRIBED or
     * ELIGIBLE; no navigation happens in that case.
     */
    val eligibilityResult = SingleLiveEvent<EligibilityFailure>()

    val savedStates = mutableMapOf<String, Any>()

    init {
        // Reads the country of the device's first configured locale, which may be null or match no
        // option.
        val deviceCountryCode = resources.configuration.locales[0]?.country
        // When no CountryOption abbreviation equals the device country, the United States is
        // selected.
        selectedCountry.value = CountryOption.entries.find {
            it.abbreviation == deviceCountryCode
        } ?: CountryOption.UNITED_STATES
    }

    /**
     * Reached only after the legal terms step, and only when a user profile is cached.
     */
    private suspend fun checkEligibility() {
        when (val response = customerRepository.fetchEligibility(false)) {

            is GuardianBodyResponse.Success -> {
                when ((response.data as Eligibility).status) {

                    EligibilityStatus.SUBSCRIBED,
                    EligibilityStatus.ELIGIBLE -> {
                        // Only these two statuses let onboarding continue to the next unfinished
                        // step.
                        navigateTo(resolveNextStep())
                    }

                    else -> {
                        eligibilityResult.value = EligibilityFailure.PACKAGE
                    }
                }
            }

            is GuardianBodyResponse.Error -> {
                val error = response.apiError.type()

                // This reads the status of the error from the current response.
                val is500 =
                    error.status == 500

                // Only a 500 status forces a logout; every error is still published below and the
                // progress indicator hidden.
                if (is500) {
                    LogoutHandler.logoutWithDefaults(this, false, false, 7)
                }

                apiError.value = error
                shouldShowProgressIndicator.value = false
            }
        }
    }

    /**
     * A cached login needs both a non-empty id token and a cached profile; either alone falls
     * through to mocks or interactive sign-in.
     */
    fun startLogin() {
        val hasCachedLogin =
            authManager.authDetails?.idToken?.isNotEmpty() == true
                    && userDataManager.userProfile != null

        if (hasCachedLogin) {
            acquireTokenSilently()
        } else if (shouldUseMocks()) {
            scope.launch { loadUserProfile() }
        } else {
            // The device language matters only for Canada, where it chooses between French and
            // English.
            val deviceLanguage = Locale.getDefault().language

            // With a selected country of Canada on a French device this yields "fr_CA"; with no
            // selected country, or an unlisted one, it yields "en_US".
            val locale =
                if (selectedCountry.value == null) {
                    Locale("en", "US")
                } else {
                    when (selectedCountry.value!!.abbreviation) {

                        CountryOption.CANADA.abbreviation ->
                            if (deviceLanguage == "fr")
                                Locale("fr", "CA")
                            else
                                Locale("en", "CA")

                        CountryOption.MEXICO.abbreviation ->
                            Locale("es", "MX")

                        CountryOption.UNITED_STATES.abbreviation ->
                            Locale("en", "US")

                        else ->
                            Locale("en", "US")
                    }
                }.toString()

            // One callback hides the progress indicator and the other launches loadUserProfile,
            // which continues the chain.
            msalRepository.signInInteractively(
                "",
                locale,
                { shouldShowProgressIndicator.value = false },
                { scope.launch { loadUserProfile() } }
            )
        }
    }

    // Picks the first onboarding step the user still has to complete
    private fun resolveNextStep(): Destination {
        val countryCode = userDataManager.userProfile?.countryCode
        if (countryCode.isNullOrEmpty()) {
            return Destination.COUNTRY_SELECTION
        }
        return when {
            !userDataManager.isTermsUpToDate(true) && userDataManager.isTermsExplicit() ->
                Destination.TERMS

            !userDataManager.isPrivacyUpToDate(true) && userDataManager.isPrivacyExplicit() ->
                Destination.PRIVACY

            userDataManager.isLinkingAvailable() && userDataManager.isEmailVerified() ->
                Destination.ACCOUNT_LINKING

            userDataManager.isLinkingAvailable() && !userDataManager.isEmailVerified() ->
                Destination.EMAIL_VERIFY

            // With a primary offer, phone verification comes first only for a subscribed user
            // without a vehicle identifier and an unverified phone; otherwise TRIAL.
            userDataManager.hasPrimaryOffer() ->
                if (userDataManager.isSubscribed
                    && userDataManager.subscriptionStatus?.vin == null
                    && !userDataManager.isPhoneVerified()
                ) Destination.PHONE_VERIFY else Destination.TRIAL

            userDataManager.isSubscribed ->
                if (userDataManager.subscriptionStatus?.vin == null
                    && !userDataManager.isPhoneVerified()
                ) Destination.PHONE_VERIFY else Destination.EXISTING_PLAN

            userDataManager.hasGroups ->
                Destination.JOIN_WITH_CODE

            // By this point the user has no offer, subscription or groups.
            !userDataManager.isPhoneVerified() ->
                Destination.PHONE_VERIFY

            // A verified phone on a device not yet onboarded goes to permissions only while some
            // permission is still missing.
            userDataManager.isPhoneVerified()
                    && !userDataManager.isDeviceOnboarded()
                    && !appPermissionManager.hasAllPermissions() ->
                Destination.PERMISSIONS

            userDataManager.isDeviceOnboarded()
                    && (userDataManager.userProfile?.countryCode.isNullOrEmpty()
                    || appPermissionManager.hasAllPermissions()) ->
                if (userDataManager.isDeviceOnboarded()) Destination.HOME else Destination.COUNTRY_SELECTION

            else ->
                Destination.REVISIT_PERMISSIONS
        }
    }

    /**
     * The country code picks which bootstrap data, and thus which latest terms and privacy
     * versions, are checked.
     */
    private suspend fun checkLegalTerms(countryCode: String) {
        when (val result =
            customerRepository.fetchBootstrapData(false, countryCode)) {

            is GuardianBodyResponse.Success -> {

                val bootstrapData = result.data as BootstrapData
                val termsVersionCode =
                    bootstrapData.latestTerms.versionCode

                val privacyVersionCode =
                    bootstrapData.latestPrivacy.versionCode

                // Legal acceptances are fetched for the latest versions before any routing, so the
                // later terms and privacy checks can use them.
                legalAcceptanceRepository.fetchLegalAcceptances(
                    countryCode,
                    termsVersionCode,
                    privacyVersionCode
                )

                if (userDataManager.userProfile != null) {
                    checkEligibility()
                } else {
                    navigateTo(resolveNextStep())
                }
            }

            is GuardianBodyResponse.Error -> {

                val error =
                    result.apiError.type()

                // Errors that canHandleError rejects are passed over, and onboarding continues as
                // on success, without fetching acceptances; handled errors stop the chain and are
                // shown.
                if (!error.canHandleError()) {
                    if (userDataManager.userProfile != null) {
                        checkEligibility()
                    } else {
                        navigateTo(resolveNextStep())
                    }
                } else {
                    apiError.value = error
                    shouldShowProgressIndicator.value = false
                }
            }
        }
    }

    /**
     * Successful results are ignored here. Only handled errors are published, and the caller
     * continues either way.
     */
    private suspend fun loadAccountStatus() {
        val result =
            customerRepository
                .getEntitlements()

        if (result is GuardianBodyResponse.Error) {

            val error =
                result.apiError.type()

            if (error.canHandleError()) {
                apiError.value = error
            }
        }
    }

    /**
     * Entry point after any successful sign-in. Contact details go to the bug reporter as user
     * attributes before the session is initialised.
     */
    suspend fun loadUserProfile() {
        when (val response = customerRepository.fetchUserProfile(true, 1)) {
            is GuardianBodyResponse.Success -> {

                val profile = response.data

                profile.email?.let {
                    InstabugSdk.setUserAttribute("Email", it)
                }

                profile.phone?.let {
                    InstabugSdk.setUserAttribute("PhoneNumber", it)
                }

                // Self privacy turns on exactly when remote location sharing is INACTIVE; a null
                // status leaves it unchanged.
                profile.locationSharingStatus?.let { status ->
                    // set privacy status based on remote response location sharing status
                    val isInactive = status == FeatureStatus.INACTIVE
                    selfPrivacyHelper.setSelfPrivacyOn(isInactive)
                }

                initializeSession(response.data.countryCode)
            }

            is GuardianBodyResponse.Error -> {

                val error = response.apiError.type()

                // A handled error ends the flow and discards the stored auth details and local
                // cache, so that login data is no longer used.
                if (error.canHandleError()) {
                    apiError.value = error
                    authManager.clearAuthDetails()
                    userDataManager.localCache.clear()
                    shouldShowProgressIndicator.value = false
                } else {
                    // Errors that are not handled still continue onboarding, using "US" as the
                    // country.
                    checkLegalTerms("US")
                }
            }
        }
    }

    /**
     * In mock mode this goes straight to silent token acquisition. Otherwise the current account
     * is looked up asynchronously, and only a non-null account continues.
     */
    fun loadCurrentAccount() {
        if (shouldUseMocks()) {
            scope.launch { acquireTokenSilently() }
        } else {
            val msalRepository = msalRepository
            val callback = MsalCurrentAccountCallback(
                { account -> account?.let { acquireTokenSilently() } },
                { _, _ -> },
                { shouldShowProgressIndicator.value = false }
            )
            // When singleAccountApp is null, no lookup happens and no callback runs.
            msalRepository.singleAccountApp?.getCurrentAccountAsync(callback)
        }
    }

    /**
     * Both branches lead to loadUserProfile, directly with mocks or through the silent sign-in
     * callback.
     */
    private fun acquireTokenSilently() {
        if (shouldUseMocks()) scope.launch { loadUserProfile() }
        else msalRepository.signInSilently(
            { shouldShowProgressIndicator.value = false },
            { scope.launch { loadUserProfile() } }
        )
    }

    /**
     * The progress indicator is hidden before routing, even for a null destination or one not
     * listed below, which navigate nowhere.
     */
    private fun navigateTo(destination: Destination?) {
        shouldShowProgressIndicator.value = false

        when (destination) {
            Destination.ACCOUNT_LINKING -> navigate(R.id.action_msal_login_to_account_linking)
            Destination.EMAIL_VERIFY -> navigate(R.id.action_login_to_email_verify)
            Destination.ENROLLMENT -> navigate(R.id.action_login_to_enrollment)
            Destination.EXISTING_PLAN -> navigate(R.id.action_login_to_existing_plan)
            Destination.HOME -> navigate(R.id.action_go_home)
            Destination.JOIN_WITH_CODE -> navigate(R.id.action_login_to_invitee_code)
            Destination.PERMISSIONS -> navigate(R.id.nav_fragment_permission)
            Destination.PHONE_VERIFY -> navigate(R.id.action_msal_login_to_phone_verify)
            Destination.PRIVACY -> navigate(R.id.nav_fragment_privacy)
            Destination.REVISIT_PERMISSIONS -> navigate(R.id.nav_revisit_permissions)
            Destination.TERMS -> navigate(R.id.nav_fragment_terms)
            // Country selection is the only destination given arguments, flagging that it was
            // opened during onboarding.
            Destination.COUNTRY_SELECTION -> navigate(
                R.id.nav_fragment_country,
                bundleOf("isOnboarding" to true)
            )
            Destination.TRIAL -> navigate(R.id.action_login_to_trial)
            else -> {}
        }
    }

    /**
     * A missing guid skips analytics and feature flag setup, but account status and legal terms
     * are still loaded.
     */
    private suspend fun initializeSession(countryCode: String?) {
        when (val result = customerRepository.fetchLinkingAvailability()) {
            is GuardianBodyResponse.Success -> {
                authManager.getGuid()?.let { guid ->
                    AppsFlyerLib.getInstance().setCustomerUserId(guid)
                    // Feature flags are initialised for this guid before the Instabug flags are
                    // read below.
                    featureFlagProvider.initialize(guid, false)
                    if (isFeatureFlagEnabled(FeatureFlag.INSTABUG)) {
                        ActivityInjector.setUpInstabug(isFeatureFlagEnabled(FeatureFlag.MOB_INSTABUG_PHASE2))
                        Instabug.identifyUser(guid, null, guid)
                    }
                    initializeHeap()
                }
                loadAccountStatus()
                // A null profile country falls back to "US".
                checkLegalTerms(countryCode ?: "US")
            }

            is GuardianBodyResponse.Error -> {
                // Unlike the other steps, every error here is published, with no canHandleError
                // filter.
                apiError.value = result.apiError.type()
                shouldShowProgressIndicator.value = false
            }
        }
    }
}
