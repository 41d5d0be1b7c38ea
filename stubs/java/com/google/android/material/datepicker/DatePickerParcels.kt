package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable

/*
 * Stand-ins for obfuscated Material date-picker parcels that ParcelCreator builds (the real
 * classes' constructors are not public): a month (p_2), a date validator (b_2), a validator that
 * allows dates from a point on (d_2) and the calendar bounds (c_2).
 */
class p_2(val year: Int, val month: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
    }

    companion object {
        @JvmStatic
        fun a(year: Int, month: Int) = p_2(year, month)
    }
}

interface b_2 : Parcelable {
    fun isValid(date: Long): Boolean
}

class d_2(val point: Long) : b_2 {
    override fun isValid(date: Long) = date >= point

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(point)
    }
}

class c_2(val start: p_2?, val end: p_2?, val validator: b_2?, val openAt: p_2?)
