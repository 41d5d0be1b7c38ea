/*
 * Carries one required Long, the accepted consent version code, for JSON.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MotorcycleConsentAccepted(
    val motorcycleConsentAcceptedVersionCode: Long,
)
