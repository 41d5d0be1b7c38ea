/*
 * Sends a new safety-services status to the backend and keeps the cached profile in step with the
 * result. On an error, the cached profile's status is set back to previousStatus, which may be
 * null. When there is no cached profile, nothing is changed. On success, the profile returned by
 * the server replaces the saved one.
 */
package app.background

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.service.GuardianTripService

/**
 * Updates feature status on the backend server.
 */
class FeatureStatusUpdater(
    private val s: GuardianTripService,
    private val status: FeatureStatus, 
    private val previousStatus: FeatureStatus?
) {

    suspend operator fun invoke() {
        s.customerRepository.updateSafetyService(
            SafetyServiceUpdate(safetyServicesStatus = status),
            true
        ).let {
            when (it) {
                is GuardianBodyResponse.Error -> {
                    s.userDataManager.profile?.safetyServicesStatus = previousStatus
                }
                is GuardianBodyResponse.Success<*> -> {
                    s.userDataManager.saveProfile(it.data as UserProfile)
                }
            }

        }
    }
}
