/*
 * Holds one string id, which takes its default when the JSON omits the key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class InstabugModel(
  public val id: String = "",
)
