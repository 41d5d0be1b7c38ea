/*
 * Sends a device snapshot via the account API's updateDeviceSnapshot and returns that call's
 * result.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshot

suspend fun GuardianRemoteRepository.sendDeviceSnapshot(deviceSnapshot: DeviceSnapshot) =
    accountApi.updateDeviceSnapshot(deviceSnapshot)
