/*
 * Data class for a version record that Moshi reads through a generated adapter. The code and name
 * are required, the dates and url may be null, and explicit defaults to false.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionDetails(
    val versionCode: Long,
    val versionName: String,
    val requiredDate: Long?,
    val reminderDate: Long?,
    val url: String?,
    val explicit: Boolean = false
)
