/*
 * Invoking this fetches eligibility offers through the given view model's customerRepository.
 */
package app.deleteaccount

import kotlinx.coroutines.CoroutineScope

class DeleteAccountLambda(private val repository:DeleteAccountViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = repository.customerRepository.fetchEligibilityOffers()
}
