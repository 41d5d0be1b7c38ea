/*
 * Pairs an alert with a name, optional image, fallback color and initials for showing it.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedLocationAlertDisplay(
    val name: String,
    val image: String?,
    val savedLocationAlert: SavedLocationAlert,
    val colorIfNoUrl: Int?,
    val initials: String
)
