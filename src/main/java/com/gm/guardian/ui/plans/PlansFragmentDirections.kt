package com.gm.guardian.ui.plans

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.onstar.guardian.R

// The plans screen's ways to an offer (the class safe-args makes from the graph): a retail
// (commerce) offer opens the offer selection, a trial (plan) offer the trial screen.
class PlansFragmentDirections private constructor() {
    companion object {
        fun actionPlansFragmentToCommerceOfferFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_fragment_select_offer)

        fun actionPlansFragmentToPlanOfferFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_fragment_trial)
    }
}
