/*
 * Carries a timestamped, optionally named latitude/longitude point that Moshi can read from JSON
 * and Android can pass through a Parcel. The Parcel path writes and reads the four fields in one
 * fixed order.
 */
package com.gm.guardian.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SantaLocation(
    val date: Long,
    val name: String?,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    /**
     * Field order here must match the read order in createFromParcel, since a Parcel holds values
     * by position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(date)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SantaLocation> {
        override fun createFromParcel(parcel: Parcel): SantaLocation {
            return SantaLocation(
                parcel.readLong(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<SantaLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SantaLocation> = Creator()
    }
}
