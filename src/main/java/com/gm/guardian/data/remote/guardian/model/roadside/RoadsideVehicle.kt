package com.gm.guardian.data.remote.guardian.model.roadside

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Carries a vehicle's make, model and year, which JSON must supply, plus optional color and
 * numberOfWheels; it is Parcelable so it can pass between Android components.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RoadsideVehicle(
    val color: String?,
    val make: String,
    val model: String,
    val year: Int,
    val numberOfWheels: NumberOfWheels?
) : Parcelable
