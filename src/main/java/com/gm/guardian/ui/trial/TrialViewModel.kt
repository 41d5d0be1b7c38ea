/*
 * Drives the trial screen by choosing the offer wording and the next screen from the user's
 * eligibility, offer variant and feature flags. Construction launches an eligibility refresh in
 * the view model's scope. Meanwhile it seeds isTrialOffer and noGroups from whatever eligibility
 * the repository cache already holds. The text getters pick strings by the country check, and
 * navigateTryNow walks a fixed order of checks to choose one destination. A join-with-code tap
 * either navigates at once or sets joinWithCodePending and raises joinCodePrompt;
 * resolveJoinWithCode later reads that flag to choose between the join-with-code screen and the
 * try-now path.
 */
package com.gm.guardian.ui.trial

import androidx.lifecycle.MutableLiveData
import android.content.Context

import androidx.databinding.ObservableBoolean

import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.auth3.MsalAuthRepository

import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.OfferType
import com.gm.guardian.data.remote.guardian.model.getPrimaryOffer
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.OfferUi
import com.microsoft.identity.common.internal.commands.a_2
import com.onstar.guardian.R

import kotlinx.coroutines.launch

/**
 * Every dependency is passed up to ObservableViewModel; only appContext and featureFlagProvider
 * are kept as properties of this class.
 */
class TrialViewModel(
    private val appContext: Context,
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    private val featureFlagProvider: FeatureFlagManager,
) : ObservableViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {

    /**
     * True when the primary offer's type is TRIAL. It is set from the cache at construction and
     * again after a successful refresh, and left unchanged when there is no offer or no type.
     */
    val isTrialOffer = ObservableBoolean(false)
    /**
     * Set only during construction: false when the cached eligibility reports more than zero
     * groups, true otherwise, and left false when the cache holds no eligibility.
     */
    val noGroups = ObservableBoolean(false)
    val trialEvents = SingleLiveEvent<Any>()
    /**
     * Emits true to ask the screen for a join-code prompt when the offboard path applies.
     */
    val joinCodePrompt = SingleLiveEvent<Boolean>()
    // The screen's binding reads its strings through the application context.
    val context: Context get() = appContext
    // The email handed on to sign-in; nothing on this screen fills it yet, so it stays null.
    val email = MutableLiveData<String>()
    /**
     * Records that the join-with-code tap, not try-now, started the pending flow;
     * resolveJoinWithCode reads this flag and clears it.
     */
    internal var joinWithCodePending = false

    init {
        // The refresh is launched rather than awaited, so the cache reads below do not wait for it
        // and may see eligibility from before this fetch.
        scope.launch {
            refreshEligibility()
        }

        val eligibility = customerRepository.cache.eligibility
        val primaryOffer = eligibility?.getPrimaryOffer()
        primaryOffer?.type?.let { it ->
            isTrialOffer.set(it == OfferType.TRIAL)
        }

        val groupEligibility = customerRepository.cache.eligibility
        if (groupEligibility != null) {
            // For example, numberOfGroups 2 sets false and 0 sets true.
            if (groupEligibility.numberOfGroups > 0) {
                noGroups.set(false)
            } else {
                noGroups.set(true)
            }
        }
    }

    /**
     * The four variant checks differ only in the variant number and the code count. Variants 0 to
     * 2 need exactly one offering code, and variant 3 needs more than one. A missing eligibility,
     * offer or code list gives false.
     */
    fun isOfferVariantZero() : Boolean {
        userDataManager.eligibility?.offerList?.getPrimaryOffer()?.offeringCodes?.let {
            if (it.size == 1 && userDataManager.offerVariant == 0) return true
        }
        return false
    }

    fun isOfferVariantOne() : Boolean {
        userDataManager.eligibility?.offerList?.getPrimaryOffer()?.offeringCodes?.let{
            if (it.size == 1 && userDataManager.offerVariant == 1) return true
        }
        return false
    }

    fun isOfferVariantTwo() : Boolean {
        userDataManager.eligibility?.offerList?.getPrimaryOffer()?.offeringCodes?.let{
            if (it.size == 1 && userDataManager.offerVariant == 2) return true
        }
        return false
    }

    /**
     * For example, three codes with variant 3 give true, while one code with variant 3 gives
     * false.
     */
    fun isMultiCodeOfferVariantThree() : Boolean {
        userDataManager.eligibility?.offerList?.getPrimaryOffer()?.offeringCodes?.let{
            if (it.size > 1 && userDataManager.offerVariant == 3) return true
        }
        return false
    }

    // --- Helpers for conditional UI ---

    fun isNewOfferUi(): Boolean =
        (featureFlagProvider.getFeatureValue(FeatureFlag.OFFER_EXPERIMENT) as? String) == OfferUi.NEW_OFFER_UI.variation

    /**
     * The header, subheader and button each take their Mexico string when isCountryCodeMx() is
     * true, and the subscribe wording otherwise.
     */
    fun headerText(): String =
        if (isCountryCodeMx()) appContext.getString(R.string.trial_header)
        else appContext.getString(R.string.trial_header_subscribe_today)

    fun subheaderText(): String =
        if (isCountryCodeMx()) appContext.getString(R.string.trial_subheader)
        else appContext.getString(R.string.trial_subheader_try_services)

    fun buttonText(): String =
        if (isCountryCodeMx()) appContext.getString(R.string.trial_btn_start30dayTrial)
        else appContext.getString(R.string.deprecated_trial_button_subscribe)

    /**
     * The checks run in order and the first match wins: a multi-offer case goes to offer
     * selection, then unverified email unless the flag hides verification, then a missing address,
     * and otherwise enrollment.
     */
    fun navigateTryNow() {
        logAdobeAction(GuardianAdobeEvents.OG_FREE_TRIAL_TAP_TRY_NOW_ACTION_ADOBE)
        if (isNewOfferUi()) {
            if (isMultiCodeOfferVariantThree()) {
                navigate(R.id.action_trial_to_select_offer)
            } else if (!userDataManager.isEmailVerified() && !isFeatureFlagEnabled(FeatureFlag.HIDE_EMAIL_VERIFICATION)) {
                navigate(R.id.action_trial_to_email_verification)
            } else if (!userDataManager.hasAddress()) {
                navigate(R.id.action_trial_to_address_entry)
            } else {
                navigate(R.id.action_trial_to_enrollment)
            }
        } else {
            // The old UI treats more than one entry in the offer list as multi-offer, instead of
            // multiple codes with variant 3. A null or single-entry list falls through to the
            // email check.
            val eligibility = userDataManager.eligibility
            val offerList = eligibility?.offerList
            if (offerList != null && offerList.size > 1) {
                navigate(R.id.action_trial_to_select_offer)
            } else if (!userDataManager.isEmailVerified() && !isFeatureFlagEnabled(FeatureFlag.HIDE_EMAIL_VERIFICATION)) {
                navigate(R.id.action_trial_to_email_verification)
            } else if (!userDataManager.hasAddress()) {
                navigate(R.id.action_trial_to_address_entry)
            } else {
                navigate(R.id.action_trial_to_enrollment)
            }
        }
    }

    /**
     * Needs both the OFFBOARD_FAMILYMEMBER flag and the user's offboard eligibility.
     */
    fun isOffboardFamilyMemberEligible(): Boolean =
        isFeatureFlagEnabled(FeatureFlag.OFFBOARD_FAMILYMEMBER) &&
            userDataManager.isOffboardEligible

    fun onJoinWithCodeClicked() {
        // A user already in a group, or one without offboard eligibility, goes straight to
        // join-with-code and the tap is logged here. On the prompt path the tap is logged later,
        // in resolveJoinWithCode.
        if (isOffboardFamilyMemberEligible() && !userDataManager.hasJoinedGroup) {
            joinWithCodePending = true
            joinCodePrompt.value = true
        } else {
            logAdobeAction(GuardianAdobeEvents.OG_FREE_TRIAL_TAP_JOIN_WITH_CODE_ACTION_ADOBE)
            navigate(R.id.action_trial_to_join_with_code)
        }
    }

    /**
     * The nav bar follows the offer-experiment flag, and the back action goes through a logout
     * popup.
     */
    override fun shouldShowNavBar() = isNewOfferUi()
    override fun shouldShowBackButton() = false
    override fun shouldShowNavTitle() = false
    override fun shouldShowHelpButton() = true
    override fun backActionType(): NavigationPath =
        NavigationPath(PopupType.POP_LOGOUT)

    suspend fun refreshEligibility() {
        shouldShowProgressIndicator.value = true
        // A success updates only isTrialOffer and the two bound properties, not noGroups. The
        // progress indicator is cleared after either result.
        when (val response = customerRepository.fetchEligibility(true)) {
            is GuardianBodyResponse.Success -> {
                val offer = (response.data as Eligibility).getPrimaryOffer()
                offer?.type?.let { isTrialOffer.set(it == OfferType.TRIAL) }
                // Data-binding property ids
                notifyPropertyChanged(34)
                notifyPropertyChanged(35)
            }
            is GuardianBodyResponse.Error -> a_2.s(response, apiError)
        }
        shouldShowProgressIndicator.value = false
    }

    suspend fun resolveJoinWithCode() {
        // On success, a pending join tap leads to the join-with-code screen and the flag is then
        // cleared; with nothing pending, the user continues through navigateTryNow. An error
        // clears the flag, so a later success cannot reroute the user on a stale tap.
        when (val response = customerRepository.checkJoinWithCode()) {
            is GuardianBodyResponse.Success -> {
                // Cleared after navigating, or when the check returns an error.
                if (joinWithCodePending) {
                    logAdobeAction(GuardianAdobeEvents.OG_FREE_TRIAL_TAP_JOIN_WITH_CODE_ACTION_ADOBE)
                    navigate(R.id.action_trial_to_join_with_code)
                    joinWithCodePending = false
                } else {
                    navigateTryNow()
                }
            }
            is GuardianBodyResponse.Error -> {
                joinWithCodePending = false
                a_2.s(response, apiError)
            }
        }
    }

}
