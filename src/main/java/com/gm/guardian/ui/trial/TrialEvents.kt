package com.gm.guardian.ui.trial

/** Where the trial screen's model sends the user. */
sealed class TrialEvents {
    /** Go on to sign-in. */
    object NavigateToSignInFragment : TrialEvents()

    /** Go on to sign-up. */
    object NavigateToSignUpFragment : TrialEvents()

    /** The join-code prompt's answer, [joinCode]; it comes on its own prompt, not as a navigation event. */
    class JointCodePromptComplete(val joinCode: String)
}
