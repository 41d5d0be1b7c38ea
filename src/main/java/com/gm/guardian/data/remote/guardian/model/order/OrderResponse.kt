/*
 * Holds one nullable string, requestId, parsed from a JSON object.
 */
package com.gm.guardian.data.remote.guardian.model.order

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderResponse(val requestId: String?)
