/*
 * Wraps one mutable FeatureStatus field and is marked for a Moshi JSON adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyServiceUpdate(
    var safetyServicesStatus: FeatureStatus
)
