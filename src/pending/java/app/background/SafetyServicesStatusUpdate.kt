package app.background

import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate

/**
 * Sends the new safety services status; the returned profile is cached. When the request fails,
 * the cached profile goes back to the previous status.
 */
suspend fun GuardianRemoteRepository.updateSafetyServicesStatus(newStatus: FeatureStatus, previousStatus: FeatureStatus?) {
    val response = updateSafetyService(SafetyServiceUpdate(newStatus), true)
    if (response is GuardianBodyResponse.Error) {
        cache.profile?.safetyServicesStatus = previousStatus
    }
}
