/*
 * Publishes the offers from the cached eligibility and decides where to go once one is picked.
 * init posts the eligibility's offer list to offers, and the fragment or Compose content observes
 * it. selectOffer stores the pick in the eligibility, reports credit-card offers through the flag
 * client, and then navigates by email-verification, account-number and cached-address checks.
 * isNewOfferUi reads the offer-experiment flag, and its result picks the fragment's UI and hides
 * the nav bar and back button.
 */
package com.gm.guardian.ui.selectOffer

import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.OfferUi
import com.launchdarkly.sdk.LDValue
import com.onstar.guardian.R

class SelectOfferViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    private val featureFlagProvider: FeatureFlagManager
) : ObservableViewModel(
    dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay,
    customerRepository, msalRepository, featureFlagProvider
) {
    val offers = MutableLiveData<List<OfferDetails>>()
    var offerDetails: OfferDetails? = null

    /** The picked offer and its pick, under the names the list screen's binding (SelectOfferBindingImpl) uses. */
    var selectedOffer: OfferDetails?
        get() = offerDetails
        set(value) { offerDetails = value }

    fun onOfferSelected(offer: OfferDetails?) = selectOffer(offer)

    /** The flag client under the name the offer buttons (SelectOfferAction) report the offer flag through. */
    val offerFlagValue: FeatureFlagManager get() = featureFlagProvider

    init {

        // postValue delivers the list on the main thread later rather than at once; with no
        // eligibility or no offer list the screen gets an empty list.
        offers.postValue(userDataManager.eligibility?.offerList.orEmpty())
    }

    fun selectOffer(offer: OfferDetails?) {
        // A null offer changes nothing and navigates nowhere.
        if(offer != null) {
            userDataManager.eligibility?.apply {
                // Inside apply, this name binds to the eligibility object's own member if it
                // declares one, ahead of this class's selectedOffer property.
                selectedOffer = offer
                userDataManager.saveEligibility(this)
            }
            if (offer.creditCardRequired) {
                featureFlagProvider.trackSelectCreditCardOffer(LDValue.ofNull())
            }
            // Checks run in order: unverified email goes to verification unless the hide flag is
            // on; otherwise, having neither an account number nor a cached Address goes to address
            // entry; everything else goes to account loading. For example, a verified email with
            // no account number but a cached Address leads to account loading.
            if (!userDataManager.isEmailVerified() && !isFeatureFlagEnabled(FeatureFlag.HIDE_EMAIL_VERIFICATION)) navigate(R.id.action_select_offer_to_email_verification)
            else if (!userDataManager.hasAccountNumber()
                && userDataManager.localCache[RetainableKey.ADDRESS] as? Address == null
            ) navigate(R.id.action_select_offer_to_address_entry)
            else navigate(R.id.action_select_offer_to_account_loading)
        }

    }

    /**
     * The nav bar and back button show only on the older list UI.
     */
    override fun shouldShowNavBar(): Boolean {
        return !isNewOfferUi()
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun shouldShowBackButton(): Boolean {
        return !isNewOfferUi()
    }
    fun isNewOfferUi(): Boolean {
        val variation = featureFlagProvider.getFeatureValue(FeatureFlag.OFFER_EXPERIMENT)
        // Only a String equal to the new-offer variation counts; null or any other value selects
        // the older UI.
        return variation as? String == OfferUi.NEW_OFFER_UI.getVariation()
    }
}
