package com.gm.guardian.ui.trial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.onstar.guardian.R

// The trial screen's actions of the navigation graph (the class safe-args makes from them).
class TrialFragmentDirections private constructor() {
    companion object {
        fun actionTrialFragmentToSignInFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_trial_to_sign_in)

        fun actionTrialFragmentToSignUpFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_trial_to_sign_up)

        fun actionTrialFragmentToSignInWithEmailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_trial_to_sign_in_with_email)
    }
}
