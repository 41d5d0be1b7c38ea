/*
 * Drives the terms step: seeds the terms link and the explicit flag from cached user data,
 * refreshes both from the bootstrap call, posts the user's acceptance and then picks the next
 * screen. acceptTerms sends a LegalAcceptance and, on success, calls navigateNext, which walks an
 * ordered list of userDataManager checks and navigates to the first one that matches.
 * backActionType and the button overrides combine the EXPLICIT_TERMS feature flag with
 * isExplicitTermsRequired. Back is blocked only while terms are outdated and explicit and
 * isBackLocked is false.
 */
package legal

import android.content.Context
import androidx.databinding.ObservableBoolean
import app.auth3.MsalAuthRepository
import app.onboarding2.PermissionChecker
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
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
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R
import kotlinx.coroutines.launch

class TermsViewModel constructor(
    val appContext: Context,
    dispatcherProvider: DispatcherProvider,
    val appPermissionManager: PermissionChecker,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    val authManager: AuthSession,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager,
    val localeUtil: LocaleUtil
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository, msalRepository,featureFlagProvider
) {

    companion object {
        /**
         * Companion fields are shared by every instance: init and fetchBootstrapData overwrite
         * them, and isExplicitTermsRequired reads explicitTerms.
         */
        var explicitTerms: Boolean = false
        var termsUrl: String? = null
    }

    val isUpdating = ObservableBoolean(false)
    /**
     * When true, isExplicitTermsRequired returns false, and backActionType returns the base
     * behavior before it reaches the terms check.
     */
    val isBackLocked = ObservableBoolean(false)

    val apiErrorState = SingleLiveEvent<Any?>()

    override fun adobeEventActionBackButton(): GuardianAdobeEvents =
            GuardianAdobeEvents.OG_USER_TERMS_TAP_BACK_ACTION_ADOBE

    /**
     * Branches are checked in order. Example: with the flag on, back unlocked, and terms outdated
     * and explicit, the result is PREVENT. The same case with terms not explicit gives POP_LOGOUT,
     * and terms that are up to date give the base action.
     */
    override fun backActionType(): NavigationPath {
            return if (isFeatureFlagEnabled(FeatureFlag.EXPLICIT_TERMS) && isExplicitTermsRequired()) {
                NavigationPath(PopupType.PREVENT)

            }else if (isBackLocked.get()) {
                // isExplicitTermsRequired is false whenever isBackLocked is set, so a locked
                // screen always lands here and never on the logout popup.
                super.backActionType()
            } else if (!userDataManager.isTermsUpToDate(true)) {
                NavigationPath(PopupType.POP_LOGOUT)
            } else {
                super.backActionType()
            }
    }

    init {
        // Reads cached values synchronously, so termsUrl and explicitTerms hold values before the
        // bootstrap request below finishes.
        val termsAcceptedVersion =
            userDataManager.getLegalAcceptance(ProductType.GUARDIAN, VersionType.TERMS)
                ?.versionCode
        val privacyAcceptedVersion =
            userDataManager.getLegalAcceptance(ProductType.GUARDIAN, VersionType.PRIVACY)
                ?.versionCode
        val latestTermsVersion = userDataManager.bootstrapData?.latestTerms?.versionCode
        val latestPrivacyVersion = userDataManager.bootstrapData?.latestPrivacy?.versionCode
        termsUrl = userDataManager.bootstrapData?.latestTerms?.url
        explicitTerms = userDataManager.isTermsExplicit()
        // The refresh runs in scope and may replace termsUrl and explicitTerms after construction.
        scope.launch {
            fetchBootstrapData()
        }
    }

    suspend fun fetchBootstrapData() {

        // With an id token no region is sent. Without one, the region code from localeUtil is
        // used, and a null code becomes an empty string.
        val optionalUserProfile =
            if (authManager.hasIdToken()) null else localeUtil.getRegionCode(appContext)
        when (val response = customerRepository.fetchBootstrapData(false, optionalUserProfile ?: "")) {
            is GuardianBodyResponse.Success -> {
                // The cast assumes response.data is a BootstrapData, and any other type throws
                // here.
                val bootstrapData = response.data as BootstrapData
                val termsAcceptedVersion = bootstrapData.latestTerms.versionCode
                val privacyAcceptedVersion = bootstrapData.latestPrivacy.versionCode
                // Only a success updates the shared fields; on error they keep the values set in
                // init.
                termsUrl = bootstrapData.latestTerms.url
                explicitTerms = bootstrapData.latestTerms.explicit
            }
            is GuardianBodyResponse.Error -> {
                a_2.s(response, apiError)

            }
        }
    }

    /**
     * Takes the first matching branch and returns. Example: terms current, privacy outdated but
     * not explicit, and linking available with the email unverified leads to email verification.
     */
    fun navigateNext() {
        if (!userDataManager.isTermsUpToDate(true)) {
            handleTermChanged()
            return
        }

        // An outdated privacy version diverts here only when it is explicit; otherwise the flow
        // continues.
        if (!userDataManager.isPrivacyUpToDate(true) && userDataManager.isPrivacyExplicit()) {
            navigate(R.id.action_terms_to_privacy)
            return
        }

        if (userDataManager.isLinkingAvailable() && userDataManager.isEmailVerified()) {
            navigate(R.id.action_terms_to_account_linking)
            return
        }

        if (userDataManager.isLinkingAvailable() && !userDataManager.isEmailVerified()) {
            navigate(R.id.action_terms_to_email_verify)
            return
        }

        // Remaining activation steps if device is onboarded
        if (userDataManager.isDeviceOnboarded() && !appPermissionManager.hasAllPermissions()) {
            navigate(R.id.action_terms_to_permissions)
            return
        }

        // Reached with all permissions granted, because the previous check returns otherwise.
        if (userDataManager.isDeviceOnboarded()) {
            navigate(R.id.action_go_home)
            return
        }

        if (userDataManager.isUngroupedSubscriber) {
            navigate(R.id.action_terms_to_existing_plan)
            return
        }

        // Ineligible users go to the same invitee code screen as the final fallback.
        if (userDataManager.isIneligible) {
            navigate(R.id.action_terms_to_invitee_code)
            return
        }

        if (userDataManager.hasPrimaryOffer()) {
            navigate(R.id.action_terms_to_trial)
            return
        }

        // A subscriber without a VIN goes to the number step, and every remaining case ends on the
        // invitee code screen.
        if (userDataManager.isSubscribed && userDataManager.subscriptionStatus?.vin == null) {
            navigate(R.id.action_terms_to_number)
            return
        } else {
            navigate(R.id.action_terms_to_invitee_code)
            return
        }
    }

    /**
     * True only when the screen is not back-locked, the terms are outdated and the latest terms
     * are explicit.
     */
    fun isExplicitTermsRequired():Boolean{
        return !isBackLocked.get()&&!userDataManager.isTermsUpToDate(true) && explicitTerms
    }

    /**
     * Shows the progress indicator for the whole request and hides it after either outcome.
     */
    suspend fun acceptTerms(versionCode: Long) {
        shouldShowProgressIndicator.value = true
        // acceptedDate is in epoch seconds from the system clock, so 12345 ms becomes 12.
        val timestamp = System.currentTimeMillis() / 1000

        // Both the profile and its countryCode must be non-null, or the !! operators throw before
        // any request is sent.
        val acceptance = LegalAcceptance(
            versionCode = versionCode,
            product = ProductType.GUARDIAN,
            versionType = VersionType.TERMS,
            country = CountryType.valueOf(userDataManager.profile!!.countryCode!!),
            acceptedDate = timestamp
        )

        when (val response = customerRepository.submitLegalAcceptance(acceptance)) {
            is GuardianBodyResponse.Error -> a_2.s(response, apiError)
            is GuardianBodyResponse.Success -> {
                if (versionCode != Long.MIN_VALUE) {
                    val acceptedVersion = response.data.versionCode
                }
                // navigateNext checks isTermsUpToDate again, so it goes to handleTermChanged if
                // userDataManager does not yet show this acceptance.
                navigateNext()
            }
        }
        shouldShowProgressIndicator.value = false
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun shouldShowBackButton(): Boolean {
        // Hidden exactly when backActionType would return PREVENT, so the visible button and the
        // back handling agree.
        return !isFeatureFlagEnabled(FeatureFlag.EXPLICIT_TERMS) || !isExplicitTermsRequired()
    }

    override fun shouldShowHelpButton(): Boolean {
        // The help button depends only on the EXPLICIT_TERMS flag, not on the terms state.
        return isFeatureFlagEnabled(FeatureFlag.EXPLICIT_TERMS)
    }
}
