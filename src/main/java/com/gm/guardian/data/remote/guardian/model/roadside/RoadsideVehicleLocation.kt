/*
 * Carries a vehicle's coordinates and optional postal address parts, so it can be parceled between
 * Android components and read from or written to JSON; only latitude and longitude lack defaults.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RoadsideVehicleLocation(
        val latitude: Double,
        val longitude: Double,
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val city: String? = null,
        val state: String? = null,
        val zip: String? = null,
        val country: String? = null
) : Parcelable
