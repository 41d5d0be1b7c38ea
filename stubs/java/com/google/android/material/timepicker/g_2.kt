package com.google.android.material.timepicker

import android.os.Parcel

/**
 * Stand-in for an obfuscated Material time-picker model that reads itself from a parcel (hour,
 * minute, selection, format).
 */
class g_2(source: Parcel) {
    val hour = source.readInt()
    val minute = source.readInt()
    val selection = source.readInt()
    val format = source.readInt()
}
