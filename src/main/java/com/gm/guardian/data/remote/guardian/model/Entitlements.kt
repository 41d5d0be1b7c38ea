/*
 * Moshi-parsed wrapper around a list of Entitlement that passes RetainableKey.ENTITLEMENTS to the
 * Retainable superclass constructor.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entitlements(
    val entitlements: List<Entitlement>
) : Retainable(RetainableKey.ENTITLEMENTS)
