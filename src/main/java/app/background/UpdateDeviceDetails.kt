/*
 * Builds the device's current model, make, OS version, app version and Android id, then sends them
 * to the server. The upload happens only when a cached profile exists and hasChanged reports a
 * difference from it. The server's answer is not acted on either way.
 */
package app.background

import com.gm.guardian.data.remote.guardian.model.DeviceDetails
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.service.GuardianTripService
import kotlinx.coroutines.CoroutineScope

/**
 * Updates device details on the server if they have changed.
 */
class UpdateDeviceDetails(private val s: GuardianTripService) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val details = DeviceDetails(
            s.deviceUtil.model,
            s.deviceUtil.make,
            s.deviceUtil.osVersion,
            s.deviceUtil.appVersion,
            s.deviceUtil.androidId
        )
        val cachedProfile = s.userDataManager.profile
        // Without a cached profile there is nothing to compare against, so no upload is made.
        if (cachedProfile == null || !details.hasChanged(cachedProfile)) return

        val result = s.customerRepository.updateDeviceDetails(
            details
        )

        // Both outcomes are ignored, and the cached profile is not updated with the new details
        // here.
        when (result) {
            is GuardianBodyResponse.Success -> Unit
            is GuardianBodyResponse.Error -> Unit
        }
    }
}
