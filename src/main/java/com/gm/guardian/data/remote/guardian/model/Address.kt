/*
 * Address is a retainable data class with six optional string fields, all defaulting to null, and
 * it implements Parcelable by hand. writeToParcel and createFromParcel must handle the fields in
 * the same order, because Parcel strings are read back sequentially in the order they were
 * written.
 */
package com.gm.guardian.data.remote.guardian.model

import android.os.Parcel
import android.os.Parcelable
import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

/**
 * Available data fields list below:
 * addressLine1, addressLine2, city, stateOrProvince, countryCode, postalCode
 * NOTE: Please update this list when adding new parameters to this model
 */
@JsonClass(generateAdapter = true)
data class Address(
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val stateOrProvince: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null
) : Retainable(key = RetainableKey.ADDRESS), Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the read order in createFromParcel, and a new field has to be
     * added to both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(addressLine1)
        out.writeString(addressLine2)
        out.writeString(city)
        out.writeString(stateOrProvince)
        out.writeString(countryCode)
        out.writeString(postalCode)
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(
                addressLine1 = parcel.readString(),
                addressLine2 = parcel.readString(),
                city = parcel.readString(),
                stateOrProvince = parcel.readString(),
                countryCode = parcel.readString(),
                postalCode = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
