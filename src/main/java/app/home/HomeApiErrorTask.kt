/*
 * Refreshes the guardian timestamp using the configuration's override. On success it posts the
 * returned data to alertEvents; on error it posts the error type to apiError only when
 * canHandleError accepts it.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.canHandleError

suspend fun homeApiErrorTask(homeViewModel: HomeViewModel) {
    val status = homeViewModel.customerRepository.refreshGuardianTimestamp(homeViewModel.configuration.santaFinderOverride)
    when (status) {
        is GuardianBodyResponse.Error -> {
            val error = status.apiError
            val statusType = error.type()
            if (statusType.canHandleError()) {
                homeViewModel.apiError.postValue(statusType)
            }
        }
        is GuardianBodyResponse.Success -> homeViewModel.alertEvents.postValue(status.data!!)
    }
}
