/*
 * Updates the location label for the account and customer through the repository, then resolves
 * join-with-code on success or posts the error type to apiError.
 */
package app.trial

import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.ui.trial.TrialViewModel

@Suppress("FunctionName")
suspend fun FetchStatusCoroutine(
    model: TrialViewModel,
    accountId: Long,
    acceptedCustomerId: String
) {
    when (val response = model.customerRepository.updateLocationLabel(accountId, acceptedCustomerId)) {
        is GuardianStatusResponse.Success -> model.resolveJoinWithCode()
        is GuardianStatusResponse.Error -> model.apiError.postValue(response.apiError.type())
    }
}
