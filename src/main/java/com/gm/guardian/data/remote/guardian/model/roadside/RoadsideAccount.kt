/*
 * Holds one roadside partner account whose four fields are all non-null, and is retained under the
 * ROADSIDE_ACCOUNT key.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideAccount(
    val partner: RoadsidePartner,
    val status: RoadsideAccountStatus,
    val partnerMemberId: String,
    val partnerAssetId: String
) : Retainable(RetainableKey.ROADSIDE_ACCOUNT)
