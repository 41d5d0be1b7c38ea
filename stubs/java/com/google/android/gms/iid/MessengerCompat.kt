package com.google.android.gms.iid

import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.os.Parcelable

/**
 * Stand-in for the instance-ID messenger wrapper (play-services-iid is not served here): a
 * platform Messenger over the given binder.
 */
class MessengerCompat(val binder: IBinder) : Parcelable {
    fun send(message: Message) = Messenger(binder).send(message)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrongBinder(binder)
    }
}
