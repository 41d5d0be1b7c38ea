package com.gm.guardian.data.remote.guardian.model.crm

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertButton(
    val id: Long,
    val title: String,
    val action: AlertAction?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order id, title, flag, action must match createFromParcel.
        parcel.writeLong(id)
        parcel.writeString(title)
        // Presence flag (0 = null, 1 = present) followed by the inlined action
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The action is written inline, so no class name is stored and the reader calls
            // AlertAction.CREATOR directly.
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AlertButton> {
        /**
         * title is always written non-null, so readString()!! holds for parcels produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AlertButton = AlertButton(
            parcel.readLong(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else AlertAction.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AlertButton?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertButton> = Creator()
    }
}
