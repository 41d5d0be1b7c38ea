/*
 * Sends a safety-services status to the backend and, on success, stores the returned profile in
 * the repository cache. Errors are ignored, so nothing is rolled back and the caller is not told.
 */
package app.background

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.service.GuardianTripService

/**
 * Updates safety service feature status on the backend.
 */
class SafetyServiceUpdater(
    private val s: GuardianTripService,
    private val featureStatus: FeatureStatus
) {

    suspend operator fun invoke() {
        when (val safetyServiceUpdateResponse = s.customerRepository.updateSafetyService(
            SafetyServiceUpdate(safetyServicesStatus = featureStatus),
            true
        )) {
            is GuardianBodyResponse.Error -> Unit
            is GuardianBodyResponse.Success<*> -> s.customerRepository.cache.saveProfile(
                safetyServiceUpdateResponse.data as UserProfile
            )
        }
    }
}
