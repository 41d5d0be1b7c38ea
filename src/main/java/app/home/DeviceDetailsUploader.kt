/*
 * Builds a DeviceDetails record from the view model's deviceUtil values and sends it through
 * customerRepository.updateDeviceDetails only when hasChanged reports a difference from the stored
 * userProfile. A GuardianBodyResponse.Error result ends the call with nothing else done, and any
 * other result is ignored too.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.DeviceDetails
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import kotlinx.coroutines.CoroutineScope

class DeviceDetailsUploader(private val repository: HomeViewModel) {
    suspend fun CoroutineScope.uploadDeviceDetails() {
        val viewModel = repository
        // The record is rebuilt on every call from the current values, so the comparison below
        // always uses up-to-date data.
        val deviceDetails = DeviceDetails(
            deviceOs = viewModel.deviceUtil.platform,
            deviceVersion = viewModel.deviceUtil.osVersion,
            deviceMake = viewModel.deviceUtil.make,
            deviceModel = viewModel.deviceUtil.model,
            appVersion = viewModel.deviceUtil.appVersionName
        )
        if (deviceDetails.hasChanged(viewModel.userProfile)) {
            when (val response = viewModel.customerRepository.updateDeviceDetails(deviceDetails)) {
                is GuardianBodyResponse.Error -> {
                    // the error details are read but not reported
                    val className = this::class.simpleName ?: "Anonymous"
                    response.apiError.message
                }
                else -> Unit
            }
        }
    }
}
