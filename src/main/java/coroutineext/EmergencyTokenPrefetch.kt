package coroutineext

import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import fenvizo.EligibilityLoadingTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the emergency token in [scope] while the account loads, into the account cache where
 * the calls read it (the fetch RefreshEmergencyTokenWorker makes). An error keeps the cached token.
 */
fun EligibilityLoadingTask.prefetchEmergencyToken(scope: CoroutineScope) {
    scope.launch {
        val response = viewModel.customerRepository.fetchWithRetry(3)
        if (response is GuardianBodyResponse.Success) {
            response.data?.let { viewModel.userDataManager.localCache[RetainableKey.EMERGENCY_TOKEN] = it }
        }
    }
}
