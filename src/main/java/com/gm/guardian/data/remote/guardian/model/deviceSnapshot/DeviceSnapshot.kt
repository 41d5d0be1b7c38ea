/*
 * Holds one device state report, tagged with a publisher ID and a timestamp. Its JSON adapter is
 * generated by Moshi, and battery level, safety status and service-area flag may be null.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.model.MessageDataProto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSnapshot(
    val publisherID: String,
    val location: DeviceSnapshotLocation,
    val detectedActivityType: MessageDataProto.DetectedActivityType,
    val phoneBatteryLevel: Int?,
    val device: DeviceSnapshotDevice,
    val isPrivacyOn: Boolean,
    val safetyServicesStatus: FeatureStatus?,
    val inServiceArea: Boolean?,
    val timestamp: Long,
)
