/*
 * Carries a single Int through a Parcel: writeToParcel writes the value and CREATOR reads it back
 * with readInt, so the two must stay in step.
 */
package com.gm.guardian.util

import android.os.Parcel
import android.os.Parcelable

class ParcelableInt(@JvmField val value: Int) : ParcelableBase() {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableInt> = object : Parcelable.Creator<ParcelableInt> {
            override fun createFromParcel(source: Parcel) = ParcelableInt(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<ParcelableInt>(size)
        }
    }
}
