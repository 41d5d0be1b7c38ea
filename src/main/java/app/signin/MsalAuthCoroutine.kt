/*
 * Requests a token for the view model's trimmed email through safeApiCall. On Error it emits a
 * message carrying the exception and hides the progress indicator. On Success it hands off to the
 * view model's loadCurrentAccount and leaves the indicator untouched here.
 */
package app.signin

import app.auth3.RequestTokenLambda
import app.repository.Error
import app.repository.Success
import com.gm.guardian.data.remote.msal.model.request.MsalAuthRequestBody
import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel

internal suspend fun fetchMockAuth(viewModel: EnterEmailViewModel) {
    val msalRepository = viewModel.msalRepository
    val result = msalRepository.safeApiCall(
        RequestTokenLambda(
            msalRepository,
            MsalAuthRequestBody(
                viewModel.trimmedEmail
            )
        )
    )

    if (result is Error) {
        viewModel.lookupResultEvent.emit("Msal Mocks Auth Error: " + (result as Error).exception)
        viewModel.shouldShowProgressIndicator.emit(false)
    } else if (result is Success) {
        val value = (result as Success).data as MsalAuthResponse
        // The progress indicator is not cleared on this path; loadCurrentAccount is the next step
        // after a successful token request.
        viewModel.loadCurrentAccount()
    }
}
