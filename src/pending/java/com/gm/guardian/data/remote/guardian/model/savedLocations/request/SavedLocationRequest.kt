package com.gm.guardian.data.remote.guardian.model.savedLocations.request

import android.os.Parcelable

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null or an empty list, so a request can be built empty and filled in.
 * Apart from the fixed id, all fields are mutable. originalSavedLocation, as a constructor
 * property, travels with the Parcel.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SavedLocationRequest(
        val id: Long? = null,
        var userGuid: String? = null,
        var type: SavedLocationType? = null,
        var name: String? = null,
        var address: String? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var radiusInMeters: Double? = null,
        var alerts: List<SavedLocationAlert> = emptyList(),
        var originalSavedLocation: SavedLocation? = null
) : Parcelable
