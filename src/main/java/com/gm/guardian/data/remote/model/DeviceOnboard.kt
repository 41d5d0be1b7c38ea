/*
 * Holds one optional flag; an absent key or JSON null both give null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceOnboard(
    val deviceOnboarded: Boolean?
)
