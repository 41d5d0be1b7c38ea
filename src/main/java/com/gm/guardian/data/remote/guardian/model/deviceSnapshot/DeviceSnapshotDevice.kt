/*
 * Device state inside a snapshot, which here is only whether it is charging.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSnapshotDevice(
    val isCharging: Boolean
)
