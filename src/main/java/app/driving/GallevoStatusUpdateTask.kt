/*
 * Sends the new safety-service status through the receiver's repository with saveProfile set. On
 * success the returned data replaces the cached user profile; on error oldStatus is put back on
 * the cached profile.
 */
package app.driving

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver

suspend fun gallevoStatusUpdateTask(receiver: GuardianGallevoBroadcastReceiver, status: FeatureStatus, oldStatus: FeatureStatus) {
    val result = receiver.customerRepository.updateSafetyService(
            SafetyServiceUpdate(status),
            saveProfile = true)
    // On error with no cached profile, the safe call changes nothing.
    when(result) {
        is GuardianBodyResponse.Success -> receiver.userDataManager.userProfile = result.data as UserProfile?
        is GuardianBodyResponse.Error -> receiver.userDataManager.userProfile?.safetyServicesStatus = oldStatus
    }
}
