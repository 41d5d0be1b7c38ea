/*
 * Wraps decoded device snapshots as a Retainable keyed DEVICE_SNAPSHOTS; the list is non-null, so
 * JSON without it fails Moshi decoding.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSnapshots(
  val deviceSnapshots: List<DeviceSnapshot>
) : Retainable(RetainableKey.DEVICE_SNAPSHOTS)
