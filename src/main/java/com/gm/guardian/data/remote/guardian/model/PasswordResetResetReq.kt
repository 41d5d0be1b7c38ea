/*
 * Request body that names the reset medium and the account username.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetResetReq(var medium: String, var username: String)
