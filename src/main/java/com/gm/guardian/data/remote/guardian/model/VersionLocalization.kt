/*
 * Carries one localized version record; only locale is required, and the other JSON fields may be
 * null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionLocalization(
  val id: Long?,
  val createdDate: String?,
  val lastModifiedDate: String?,
  val url: String?,
  val locale: String
)
