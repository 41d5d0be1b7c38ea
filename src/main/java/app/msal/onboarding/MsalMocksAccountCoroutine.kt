package app.msal.onboarding

import app.repository.Error
import app.repository.Success
import app.auth3.GetAccountLambda

class MsalMocksAccountCoroutine(private val viewModel: OnboardingViewModel) {

    suspend operator fun invoke() {
        val src = viewModel.msalRepository
        // Both outcomes hide the progress indicator. Success also writes msalErrorEvent, so that
        // event carries status text as well as failures.
        src.safeApiCall { GetAccountLambda(src)() }.let {
            when (it) {
                is Error -> {
                    viewModel.msalErrorEvent.value =
                        "Msal Mocks Account Error: ${it.exception}"
                    viewModel.shouldShowProgressIndicator.value = false
                    return
                }

                is Success -> {
                    viewModel.shouldShowProgressIndicator.value = false
                    viewModel.msalErrorEvent.value = "Msal Mocks Account Success"
                }

                else -> Unit
            }
        }
    }
}
