package com.google.android.gms.cloudmessaging

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/**
 * Stand-in for an obfuscated cloud-messaging parcel (play-services-cloud-messaging is not served
 * here) that wraps the binder read from a parcel.
 */
class zza(val binder: IBinder?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrongBinder(binder)
    }
}
