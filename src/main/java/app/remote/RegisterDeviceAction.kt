/*
 * Sends the stored device details to the account API's profile device details update and returns
 * its result.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.DeviceDetails

class RegisterDeviceAction(
    val service: GuardianRemoteRepository,
    val deviceDetails: DeviceDetails
) {

    suspend operator fun invoke() = service.accountApi.updateProfileDeviceDetails(deviceDetails)
}
