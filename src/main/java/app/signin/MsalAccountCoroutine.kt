/*
 * Runs the repository's account lookup through safeApiCall and reports the outcome to the view
 * model. On Error it emits a message carrying the exception and then hides the progress indicator.
 * On Success it hides the indicator first and then emits a success message.
 */
package app.signin

import app.auth3.GetAccountLambda
import app.repository.Error
import app.repository.Success
import com.gm.guardian.data.remote.msal.model.response.MsalGetAccountResponse
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel

internal suspend fun fetchMockAccount(viewModel: EnterEmailViewModel) {
    val msalRepository = viewModel.msalRepository
    val result = msalRepository.safeApiCall(GetAccountLambda(msalRepository))

    // A result that is neither Error nor Success emits nothing and leaves the progress indicator
    // as it was.
    if (result is Error) {
        viewModel.lookupResultEvent.emit("Msal Mocks Account Error: " + (result as Error).exception)
        viewModel.shouldShowProgressIndicator.emit(false)
    } else if (result is Success) {
        val value = (result as Success).data as MsalGetAccountResponse
        viewModel.shouldShowProgressIndicator.emit(false)
        viewModel.lookupResultEvent.emit("Msal Mocks Account Success")
    }
}
