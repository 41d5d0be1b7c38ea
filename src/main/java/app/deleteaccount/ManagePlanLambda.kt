/*
 * Fetches the plans through customerRepository and casts the result. At runtime only
 * GuardianBodyResponse is checked, because the List<Plan> type argument is erased.
 */
package app.deleteaccount

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.model.Plan
import kotlinx.coroutines.CoroutineScope

class ManagePlanLambda(private val repository:DeleteAccountViewModel) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) =
        repository.customerRepository.fetchOnstarPlans() as GuardianBodyResponse<List<Plan>>
}
