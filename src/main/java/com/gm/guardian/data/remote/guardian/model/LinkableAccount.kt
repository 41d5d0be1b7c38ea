/*
 * Account number with its linkable vehicles, mutable, serialized by LinkableAccountJsonAdapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkableAccount(
  var accountNumber: String,
  var vehicles: List<LinkableAccountVehicle>
)
