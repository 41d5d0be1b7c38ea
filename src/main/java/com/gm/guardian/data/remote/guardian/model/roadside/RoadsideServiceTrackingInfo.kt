/*
 * Tracking details for a roadside service: nullable company, technician and ETA, plus a status
 * that must be present.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideServiceTrackingInfo(
        val company: RoadsideContact?,
        val etaTime: Long?,
        val status: RoadsideServiceStatus,
        val technician: RoadsideContact?
)
