/*
 * Bundles info and trip log lists for JSON transfer, with an extension true only when both lists
 * are empty.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Logs(
  val infoLogs: List<InfoLogRequest>,
  val tripLogs: List<TripLog>
)

val Logs.isEmpty : Boolean get() = infoLogs.isEmpty() && tripLogs.isEmpty()
