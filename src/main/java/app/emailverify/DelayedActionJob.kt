/*
 * Asks the view model to poll email verification once per run.
 */
package app.emailverify

internal class DelayedActionJob(
    val viewModel: EmailVerifyViewModel
) {

    suspend fun run() {
        viewModel.pollEmailVerified()
    }
}
