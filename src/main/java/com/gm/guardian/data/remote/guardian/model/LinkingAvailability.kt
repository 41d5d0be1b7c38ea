/*
 * Holds whether linking is available and passes RetainableKey.LINKING_AVAILABLE to its Retainable
 * superclass.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkingAvailability(
    var available: Boolean
) : Retainable(RetainableKey.LINKING_AVAILABLE)
