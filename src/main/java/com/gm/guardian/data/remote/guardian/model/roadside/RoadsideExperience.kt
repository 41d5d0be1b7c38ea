/*
 * Holds a roadside experience as a pair of type and value strings, both defaulting to empty,
 * serialized by Moshi and passed as an Android Parcelable.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class RoadsideExperience(
        val type: String = "",
        val value: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoadsideExperience> {
            // Reads the two strings in the order writeToParcel wrote them. The non-null assertions
            // rely on both properties being non-null Strings when written.
            override fun createFromParcel(parcel: Parcel) =
                    RoadsideExperience(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<RoadsideExperience?>(size)
        }
    }
}
