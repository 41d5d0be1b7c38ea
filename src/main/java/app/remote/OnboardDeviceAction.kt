/*
 * Passes the stored device onboarding data to the account API's profile device update and returns
 * that call's result.
 */
package app.remote

import com.gm.guardian.data.remote.model.DeviceOnboard

class OnboardDeviceAction(
    val service: GuardianRemoteRepository,
    val deviceOnboard: DeviceOnboard
) {

    suspend operator fun invoke() = service.accountApi.updateProfileDevice(deviceOnboard)
}
