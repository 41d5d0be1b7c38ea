package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import json.JsonClass

/**
 * isCharging has no default and must be supplied.
 */
@JsonClass(generateAdapter = true)
data class DeviceSnapshotDevice(
    val isCharging: Boolean
)
