/*
 * Response form of a legal acceptance, with a non-null id, an Int versionCode and a nullable
 * acceptedDate, plus a mapping to LegalAcceptance.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType

@JsonClass(generateAdapter = true)
data class LegalAcceptanceResponse(
    var id: Long,
    var versionCode: Int,
    var product: ProductType,
    var versionType: VersionType,
    var country: CountryType,
    var acceptedDate: Long?
)

/**
 * Widens versionCode to Long and turns a null acceptedDate into 0L, so LegalAcceptance always gets
 * a date value.
 */
fun LegalAcceptanceResponse.toLegalAcceptance() =
    LegalAcceptance(
        id,
        versionCode.toLong(),
        product,
        versionType,
        country,
        acceptedDate ?: 0L
    )
