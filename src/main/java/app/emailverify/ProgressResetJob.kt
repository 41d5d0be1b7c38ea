/*
 * Sends the verification email, then hides the progress indicator after the send returns.
 */
package app.emailverify

internal class ProgressResetJob(
    val viewModel: EmailVerifyViewModel
) {

    suspend fun run() {
        viewModel.sendVerificationEmail()
        // postValue can be called off the main thread, and observers receive false later on the
        // main thread.
        viewModel.shouldShowProgressIndicator.postValue(false)
    }
}
