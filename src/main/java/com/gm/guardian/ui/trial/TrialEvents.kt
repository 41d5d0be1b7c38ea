package com.gm.guardian.ui.trial

/** What the trial screen's model asks its fragment to do. */
sealed class TrialEvents {
    /** Go on to sign-in. */
    object NavigateToSignInFragment : TrialEvents()

    /** Go on to sign-up. */
    object NavigateToSignUpFragment : TrialEvents()

    /** The join-code prompt was answered with [joinCode]. */
    class JointCodePromptComplete(val joinCode: String) : TrialEvents()
}
