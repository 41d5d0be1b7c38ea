package app.msal.onboarding

/**
 * Runs once the sign-in client is ready (kind 1, the onboarding screen's sign-in button): the
 * onboarding login starts.
 */
class MsalLoginErrorListener(
    private val viewModel: OnboardingViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.startLogin()
    }
}
