/*
 * Holds a roadside contact location, made of coordinates plus optional address parts, that Moshi
 * reads and writes as JSON and Android passes as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: latitude, longitude, then the
 * six address strings.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class RoadsideContactLocation(
        val latitude: Double?,
        val longitude: Double?,
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val city: String? = null,
        val state: String? = null,
        val zip: String? = null,
        val country: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable coordinate is written as a presence flag, either 1 followed by the double
        // or just 0, because a Parcel has no null double. A null latitude therefore writes only 0.
        latitude?.run {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } ?: parcel.writeInt(0)

        longitude?.run {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } ?: parcel.writeInt(0)

        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(country)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoadsideContactLocation> {
            // Reads the fields back in write order, and a 0 flag skips the double read. A null
            // latitude with longitude 5.0 is written as 0, 1, 5.0 and reads back as null, 5.0.
            override fun createFromParcel(parcel: Parcel) =
                    RoadsideContactLocation(
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )

            override fun newArray(size: Int) = arrayOfNulls<RoadsideContactLocation?>(size)
        }
    }
}
