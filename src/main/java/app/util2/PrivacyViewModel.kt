/*
 * Drives the privacy statement screen. The latest privacy URL and explicit flag live in companion
 * fields that every instance shares. They are seeded from cached bootstrap data when the model is
 * built, then refreshed by a remote bootstrap call. After the user accepts,
 * submitPrivacyAcceptance sends a legal acceptance record and, on success, navigateFromPrivacy
 * picks the next screen from the stored user state. Back presses go through backActionType, which
 * can become a logout popup for a signed-out user.
 */
package app.util2

import android.content.Context
import androidx.databinding.ObservableBoolean
import app.auth3.MsalAuthRepository
import app.onboarding2.PermissionChecker
import app.popup.LogoutHandler
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import com.gm.guardian.data.remote.model.LegalAcceptance
import kotlinx.coroutines.launch
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.gm.guardian.util.LocaleUtil
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R

class PrivacyViewModel constructor(
    private val appContext: Context,
    dispatcherProvider: DispatcherProvider,
    private val appPermissionManager: PermissionChecker, configuration: Configuration, logoutHelper:
    LogoutHelper, remoteLogoutRelay: RemoteLogoutRelay, internal val authManager: AuthSession,
    customerRepository: GuardianRemoteRepository, msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider, private val localeUtil: LocaleUtil) :
    BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay,
        customerRepository, msalRepository, featureFlagProvider) {

    val progressVisible = ObservableBoolean(false)

    /** The state of the privacy page's web view. */
    class WebState {
        /** Whether the page was handed to an external browser. */
        var isExternalBrowserOpen = false
    }

    val webState = WebState()

    /**
     * When true, backActionType always defers to the base behaviour, even for a signed-out user;
     * it starts false.
     */
    val backActionEnabled: ObservableBoolean = ObservableBoolean(false)

    init {
        val acceptedPrivacyVersion =
            userDataManager.getLegalAcceptance(ProductType.GUARDIAN, VersionType.PRIVACY)?.versionCode
        val minTermsVersionFromBootstrap =
            userDataManager.bootstrapData?.minTerms?.versionCode
        val minPrivacyVersionFromBootstrap =
            userDataManager.bootstrapData?.minPrivacy?.versionCode

        // Seeds the shared companion values from cached bootstrap data so they hold something
        // before the network call below finishes; the URL becomes null when no bootstrap data is
        // cached.
        latestPrivacyUrl =
            userDataManager.bootstrapData?.latestPrivacy?.url

        latestPrivacyExplicit = userDataManager.isPrivacyExplicit()
        // Runs the refresh on the base class's scope without waiting, so the constructor returns
        // before any new values arrive.
        scope.launch { loadBootstrapData() }
    }

    /**
     * These fields belong to the class, not an instance, so each new PrivacyViewModel overwrites
     * what an earlier one stored and the values outlive any single screen.
     */
    companion object {
        var latestPrivacyUrl: String? = null
        var latestPrivacyExplicit: Boolean = false
    }

    override fun adobeEventActionBackButton() = GuardianAdobeEvents.OG_PRIVACY_STATEMENT_TAP_BACK_ACTION_ADOBE

    /**
     * Handles the actions to get triggered when back button is pressed
     */
    override fun backActionType(): NavigationPath {
        // Only one case differs from the base class: a signed-out user with back actions disabled
        // gets the POP_LOGOUT popup. For example, enabled=false while logged in falls through to
        // the last branch and defers to super.
        if (backActionEnabled.get()) {
            return super.backActionType()
        } else if (userDataManager.isLoggedIn().not()) {
            return NavigationPath(PopupType.POP_LOGOUT)
        } else {
            return super.backActionType()
        }
    }

    override fun shouldShowNavBar() = true

    override fun shouldShowNavTitle() = false

    suspend fun loadBootstrapData() {
        // With an ID token the region is left null and an empty string is sent; without one, the
        // region code comes from the device locale.
        val regionCode =
            if (authManager.hasIdToken()) {
                null
            } else {
                localeUtil.getRegionCode(appContext)
            }

        val result = customerRepository.fetchBootstrapData(false, regionCode ?: "")
        when (result) {
            is GuardianBodyResponse.Success -> {
                val bootstrapData = result.data as BootstrapData
                val minTermsVersion = bootstrapData.minTerms.versionCode
                val minPrivacyVersion = bootstrapData.minPrivacy.versionCode

                // Only a successful response updates the shared URL and explicit flag; on error
                // the values seeded in init remain.
                latestPrivacyUrl = bootstrapData.latestPrivacy.url
                latestPrivacyExplicit = bootstrapData.latestPrivacy.explicit
            }
            is GuardianBodyResponse.Error -> a_2.s(result, apiError)
        }
    }

    /**
     * This method is useful to navigate to the next screen from Privacy screen
     * depending on the stored user data
     */
    fun navigateFromPrivacy() {
        // The first true condition wins, so the order of checks decides the route. For example, a
        // logged-in user with linking available but an unverified email goes to email
        // verification, and an onboarded device missing any permission reaches the permissions
        // screen rather than home.
        when {
            userDataManager.isLoggedIn().not() ->
                LogoutHandler.logoutWithDefaults(this, false, false, 3)
            userDataManager.isLinkingAvailable() && userDataManager.isEmailVerified() ->
                navigate(R.id.action_privacy_to_account_linking)
            userDataManager.isLinkingAvailable() && !userDataManager.isEmailVerified() ->
                navigate(R.id.action_privacy_to_email_verify)
            userDataManager.isDeviceOnboarded() && !appPermissionManager.hasAllPermissions() ->
                navigate(R.id.action_privacy_to_permissions)
            userDataManager.isDeviceOnboarded() ->
                navigate(R.id.action_go_home)
            userDataManager.isSubscribed ->
                navigate(R.id.action_privacy_to_existing_plan)
            userDataManager.hasGroups ->
                navigate(R.id.action_privacy_to_invitee_code)
            userDataManager.hasPrimaryOffer() ->
                navigate(R.id.action_privacy_to_trial)
            // Reached only when none of the above holds: the phone-number screen is shown when no
            // subscription VIN is known and the phone is unverified; otherwise the invitee code
            // screen is shown.
            userDataManager.subscriptionStatus?.vin == null && !userDataManager.isPhoneVerified() ->
                navigate(R.id.action_privacy_to_number)
            else -> navigate(R.id.action_privacy_to_invitee_code)
        }
    }

    /**
     * Requires a user profile whose country code is non-null and names a CountryType constant;
     * otherwise the !! or valueOf throws before any request is sent.
     */
    suspend fun submitPrivacyAcceptance(minPrivacyVersion: Long) {
        shouldShowProgressIndicator.postValue(true)
        // Acceptance time is stored in whole seconds: 12_345 ms since the epoch becomes 12.
        val privacyAcceptanceDate = System.currentTimeMillis() / 1000
        val legalAcceptance = LegalAcceptance(
                versionCode = minPrivacyVersion,
                product = ProductType.GUARDIAN,
                versionType = VersionType.PRIVACY,
                country =
                CountryType.valueOf(userDataManager.userProfile!!.countryCode!!),
                acceptedDate = privacyAcceptanceDate
        )
        // Suspends until the server replies; the progress indicator stays on for the whole call
        // and is turned off after either outcome.
        val result = customerRepository.submitLegalAcceptance(legalAcceptance)
        when (result) {
            is GuardianBodyResponse.Success -> {
                if (minPrivacyVersion != Long.MIN_VALUE) {
                    result.data.versionCode
                }
                // Navigation runs only after the server accepts the record, so a failed submission
                // leaves the user on this screen.
                navigateFromPrivacy()
            }
            is GuardianBodyResponse.Error -> {
                a_2.s(result, apiError)
            }
        }
        shouldShowProgressIndicator.postValue(false)
    }
}
