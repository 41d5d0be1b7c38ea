/*
 * Wraps a list of LegalAcceptance records as a Retainable stored under
 * RetainableKey.LEGAL_ACCEPTANCES.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalAcceptances(
    val acceptances: List<LegalAcceptance>
) : Retainable(RetainableKey.LEGAL_ACCEPTANCES)
