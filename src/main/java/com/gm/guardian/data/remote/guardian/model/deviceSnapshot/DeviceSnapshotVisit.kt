/*
 * Holds one visit from a device snapshot, decoded from JSON by a Moshi-generated adapter; every
 * field is nullable, so missing keys decode as null.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.gm.guardian.model.MessageDataProto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSnapshotVisit(
  val latitude: Double?,
  val longitude: Double?,
  val timestamp: Long?,
  val address: String?,
  val visitEvent: MessageDataProto.VisitEvent?
)
