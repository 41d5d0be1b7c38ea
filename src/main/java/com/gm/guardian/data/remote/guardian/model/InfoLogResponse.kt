/*
 * Holds an info log entry read from JSON; unlike the request, every field is required and
 * non-null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class InfoLogResponse(
  public val id: Long,
  public val timestamp: Long,
  public val type: InfoLogType,
  public val `data`: String,
) {
}
