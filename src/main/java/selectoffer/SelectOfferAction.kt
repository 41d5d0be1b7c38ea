/*
 * Runs one of three select-offer actions chosen by kind. Kind 0 navigates onward, kind 1 resets
 * the offer flag value and selects the two-month offer, and every other kind selects the one-month
 * offer.
 */
package selectoffer

import com.gm.guardian.data.remote.guardian.model.getOneMonthOffer
import com.gm.guardian.data.remote.guardian.model.getTwoMonthOffer
import com.gm.guardian.ui.selectOffer.SelectOfferViewModel
import com.gm.guardian.util.FeatureFlag
import com.launchdarkly.sdk.LDValue
import com.onstar.guardian.R

class SelectOfferAction(private val viewModel: SelectOfferViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // When the flag is enabled, email verification is skipped and the trial screen
                // opens directly.
                if (viewModel.isFeatureFlagEnabled(FeatureFlag.HIDE_EMAIL_VERIFICATION)) {
                    viewModel.navigate(R.id.action_select_offer_to_trial)
                } else {
                    viewModel.navigate(R.id.action_select_offer_to_email_verification)
                }
            }
            1 -> {
                // Clears the offer flag value to an LDValue null before picking the two-month
                // offer.
                val value = LDValue.ofNull()
                viewModel.offerFlagValue.update(value)
                // If eligibility or its offer list is null, selectOffer receives null.
                val offer = viewModel.userDataManager.eligibility?.offerList?.let { it.getTwoMonthOffer() }
                viewModel.selectOffer(offer)
            }
            else -> {
                val offer = viewModel.userDataManager.eligibility?.offerList?.let { it.getOneMonthOffer() }
                viewModel.selectOffer(offer)
            }
        }
    }

}
