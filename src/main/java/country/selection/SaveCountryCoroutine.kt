package country.selection

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.ui.country.CountrySelectionViewModel
import dialog.DialogRequest2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The country screen's Next: saves the picked country to the profile, then goes on as the country
 * check does ([showProgress]); a failed save shows the screen's retry dialog, whose retry runs
 * that check.
 */
class SaveCountryCoroutine(val viewModel: CountrySelectionViewModel) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The form launched as a coroutine body; the completion argument is not used. */
    constructor(viewModel: CountrySelectionViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(viewModel)

    suspend fun run() {
        val countryCode = viewModel.countryCodeLiveData.value ?: return
        viewModel.shouldShowProgressIndicator.value = true
        // The repository's fetchUserProfile(String) is the PUT of the profile's country code.
        val response = viewModel.customerRepository.fetchUserProfile(countryCode)
        viewModel.shouldShowProgressIndicator.value = false
        if (response is GuardianBodyResponse.Success) {
            viewModel.showProgress()
        } else {
            viewModel.dialogPresenter.postValue(DialogRequest2("CountrySelectionFragment:retry-dialog-request-key"))
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { run() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
