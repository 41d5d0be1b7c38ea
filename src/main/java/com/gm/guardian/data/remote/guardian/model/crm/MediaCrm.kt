/*
 * Media playback settings read from JSON; every field is nullable so a missing key stays null, and
 * it is Parcelable.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MediaCrm(
    val sourceURL: String?,
    val autoplayEnabled: Boolean?,
    val fullscreenEnabled: Boolean?,
    val controlsEnabled: Boolean?,
    val closeOnComplete: Boolean?
) : Parcelable
