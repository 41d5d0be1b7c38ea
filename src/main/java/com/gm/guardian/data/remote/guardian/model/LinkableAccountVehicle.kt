/*
 * Vehicle's year, make and model, serialized by LinkableAccountVehicleJsonAdapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkableAccountVehicle(
  val year: Int,
  val make: String,
  val model: String
)
