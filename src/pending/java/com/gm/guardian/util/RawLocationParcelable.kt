package com.gm.guardian.util

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

class RawLocationParcelable(val raw: String) : ParcelableBase() {
    override fun describeContents(): Int = 0

    /**
     * Only raw is written, so the parcel holds a single string and nothing else.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(raw)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RawLocationParcelable> = ParcelCreator(29)
    }
}
