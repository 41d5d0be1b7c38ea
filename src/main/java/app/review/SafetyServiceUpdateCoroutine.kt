/*
 * Asks the customer repository to change the safety-service status, then brings the locally stored
 * profile into line with the result. A success response saves the returned profile in place of the
 * stored one. An error response writes statusOnError into the cached profile instead.
 */
package app.review

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.UserProfile

class SafetyServiceUpdateCoroutine(
    private val fragment: BaseViewModel,
    private val newStatus: FeatureStatus,
    private val statusOnError: FeatureStatus?,
) {
    suspend operator fun invoke() {
        //request the safety status change
        val response = fragment.customerRepository.updateSafetyService(
            SafetyServiceUpdate(newStatus),
            true
        )
        when (response) {
            is GuardianBodyResponse.Success<*> -> {
                val userProfile = response.data as UserProfile
                //update user profile
                fragment.userDataManager.saveProfile(userProfile)
            }
            is GuardianBodyResponse.Error -> {
                //on error response, set the fallback safety status on the stored profile
                fragment.userDataManager.userProfile?.apply {
                    // A null statusOnError sets the cached status to null. When no profile is
                    // cached, nothing changes.
                    safetyServicesStatus = statusOnError
                }
            }
        }
    }
}
