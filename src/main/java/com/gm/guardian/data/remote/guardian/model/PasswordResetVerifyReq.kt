/*
 * Carries three required strings and is marked for a Moshi JSON adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetVerifyReq(
  var medium: String,
  var token: String,
  var username: String
)
