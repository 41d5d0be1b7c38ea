package com.google.firebase.perf.metrics

import android.os.Parcel

/**
 * Stand-in for Firebase Performance's custom trace (Firebase is not served here), read back from a
 * parcel: its name; isDataOnly tells a trace rebuilt for its data alone.
 */
class Trace(source: Parcel, val isDataOnly: Boolean) {
    val name: String? = source.readString()
}
