/*
 * Record of one acceptance: version code, product, version type, country and accepted date, plus
 * an optional id defaulting to 0; Moshi generates its adapter.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType

@JsonClass(generateAdapter = true)
data class LegalAcceptance(
    var id: Long? = 0,
    var versionCode: Long,
    var product: ProductType,
    var versionType: VersionType,
    var country: CountryType,
    var acceptedDate: Long
)
