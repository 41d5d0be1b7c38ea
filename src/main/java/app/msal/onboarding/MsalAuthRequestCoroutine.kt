/*
 * Requests a token through the view model's repository with an empty request body, wrapped in
 * safeApiCall. On failure it publishes the exception text and hides the progress indicator; on
 * success it asks the view model to load the current account.
 */
package app.msal.onboarding

import com.gm.guardian.data.remote.msal.model.request.MsalAuthRequestBody
import app.repository.Error
import app.repository.Success
import app.auth3.RequestTokenLambda

class MsalAuthRequestCoroutine(private val viewModel: OnboardingViewModel) {

    suspend operator fun invoke() {
        val src = viewModel.msalRepository
        src.safeApiCall { RequestTokenLambda(src, MsalAuthRequestBody(""))() }.let {
            when (it) {
                is Error -> {
                    viewModel.msalErrorEvent.value =
                        "Msal Mocks Auth Error: ${it.exception}"
                    viewModel.shouldShowProgressIndicator.value = false
                    return
                }

                is Success -> viewModel.loadCurrentAccount()

                else -> Unit
            }
        }
    }
}
