/*
 * Invite code with its expiration, serialized by InviteCodeJsonAdapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteCode(
  val code: String,
  val expiration: Long
)
