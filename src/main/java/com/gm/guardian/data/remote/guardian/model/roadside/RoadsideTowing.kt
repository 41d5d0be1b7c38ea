/*
 * Holds one string per brand key, each defaulting to empty when the JSON omits it.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideTowing(
    val buick: String = "",
    val gmc: String = "",
    val chevrolet: String = "",
    val cadillac: String = ""
)
