/*
 * Response carrying phoneLastFour, a nullable string read from JSON.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetResetResp(val phoneLastFour: String?)
