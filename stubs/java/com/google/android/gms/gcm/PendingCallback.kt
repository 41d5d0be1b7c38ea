package com.google.android.gms.gcm

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/**
 * Stand-in for the GCM network manager's pending-callback parcel (play-services-gcm is not served
 * here): it carries the callback binder read from a parcel.
 */
class PendingCallback(source: Parcel) : Parcelable {
    val binder: IBinder? = source.readStrongBinder()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrongBinder(binder)
    }
}
