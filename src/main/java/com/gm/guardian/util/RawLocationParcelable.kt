/*
 * Carries one raw location string across a Parcel, implementing Parcelable through ParcelableBase.
 */
package com.gm.guardian.util

import android.os.Parcel
import android.os.Parcelable

class RawLocationParcelable(@JvmField val rawValue: String) : ParcelableBase() {
    override fun describeContents(): Int = 0

    /**
     * Only rawValue is written, so the parcel holds a single string and nothing else.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RawLocationParcelable> = object : Parcelable.Creator<RawLocationParcelable> {
            // Reads the single string written by writeToParcel; a null read becomes an empty
            // rawValue, so the field is never null.
            override fun createFromParcel(source: Parcel) = RawLocationParcelable(source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<RawLocationParcelable>(size)
        }
    }
}
