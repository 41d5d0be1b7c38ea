package fenvizo

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse

/**
 * The account-loading screen's eligibility check: the screen moves on by the eligibility, or
 * offers the CHECK_ELIGIBILITY retry when it can't be had.
 */
class EligibilityLoader(private val viewModel: FenviZoViewModel) {
    suspend fun load() {
        when (val response = viewModel.customerRepository.fetchEligibility(true)) {
            is GuardianBodyResponse.Success -> viewModel.onEligibilityChecked(response.data)
            is GuardianBodyResponse.Error -> viewModel.retryStep(SubscriptionStep.CHECK_ELIGIBILITY, response.apiError.code)
        }
    }
}
