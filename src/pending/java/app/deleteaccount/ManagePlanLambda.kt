package app.deleteaccount

import kotlinx.coroutines.CoroutineScope

/**
 * Fetches service plans through the view model's customerRepository and returns that result.
 */
class ManagePlanLambda(private val repository:DeleteAccountViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = repository.customerRepository.fetchServicePlans()
}
