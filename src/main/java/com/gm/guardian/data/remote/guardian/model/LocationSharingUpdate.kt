/*
 * Carries a location sharing FeatureStatus for JSON serialization through Moshi.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationSharingUpdate(
    var locationSharingStatus: FeatureStatus
)
