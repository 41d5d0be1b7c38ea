/*
 * Request body that carries the new password, the token and the username.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetConfirmReq(var password: String, var token: String, var username: String)
