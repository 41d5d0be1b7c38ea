/*
 * Describes a roadside vehicle, can be parceled between Android components, and maps to JSON
 * through a generated Moshi adapter; make, model, color, year and numberOfWheels must be given to
 * construct one.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Vehicle(
        val id: Long? = null,
        val vin: String? = null,
        val make: String,
        val model: String,
        val color: String,
        val year: Int,
        val editable: Boolean? = null,
        val stid: String? = null,
        val numberOfWheels: NumberOfWheels?
) : Parcelable {
  /**
   * Computed in the constructor and left out of the parcel, so it is rebuilt on unparceling; for
   * example, 2020, A and B give "2020 A B".
   */
  @IgnoredOnParcel val yearMakeModel: String = "$year $make $model"
}
