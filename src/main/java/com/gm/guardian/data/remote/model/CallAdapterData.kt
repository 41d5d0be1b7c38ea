/*
 * Holds one position fix as six required coordinate and motion values plus a satellite source
 * label.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallAdapterData(
	val latitude: Double,
	val longitude: Double,
	val heading: Double,
	val speed: Double,
	val altitude: Double,
	val gnssSource: String
)
