/*
 * Describes one action attached to an alert button, which is its kind plus optional call, contact,
 * URL and screen details, and makes it parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. A presence flag comes
 * before each nullable Long or enum, and enums are stored as their names. crmAlertId is mutable so
 * that a button can stamp the owning alert's id onto the action after parsing.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import android.os.Parcel
import android.os.Parcelable
import com.gm.guardian.data.local.CallType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertAction(
    var crmAlertId: Long?,
    val type: ActionType,
    val callType: CallType?,
    val phoneNumber: String?,
    val contactName: String?,
    val url: String?,
    val screen: ScreenEnum?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
        val crmAlertId = crmAlertId
        if (crmAlertId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(crmAlertId)
        }
        // type is non-null, so it is written without a flag; reading it back with valueOf throws
        // if the stored name is no longer an ActionType constant.
        parcel.writeString(type.name)
        if (callType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(callType.name)
        }
        // Strings are written without a flag because Parcel.writeString and readString already
        // carry null themselves.
        parcel.writeString(phoneNumber)
        parcel.writeString(contactName)
        parcel.writeString(url)
        if (screen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(screen.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AlertAction> {
        /**
         * Reads each value in exactly the order writeToParcel wrote it; any mismatch would shift
         * every read that follows.
         */
        override fun createFromParcel(parcel: Parcel): AlertAction = AlertAction(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            ActionType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else CallType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ScreenEnum.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<AlertAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertAction> = Creator()
    }
}
