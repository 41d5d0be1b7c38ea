/*
 * Wraps a list of RoadsideAccount entries, and the wrapper is retained under the ROADSIDE_ACCOUNTS
 * key.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideAccounts(
    val roadsideAccounts: List<RoadsideAccount>
) : Retainable(RetainableKey.ROADSIDE_ACCOUNTS)
