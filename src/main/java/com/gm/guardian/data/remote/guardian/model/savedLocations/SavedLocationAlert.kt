/*
 * One member's arrival and departure alert flags, with an id that may be null. It is Parcelable by
 * hand, and hasSameAlerts compares only the two flags.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedLocationAlert(

    val id: Long? = null,

    val memberUserGuid: String,

    var arrivalEnabled: Boolean = true,

    var departureEnabled: Boolean = true
) : Parcelable {

    /**
     * This constructor builds an alert with a null id.
     */
    constructor(memberUserGuid: String, arrivalEnabled: Boolean, departureEnabled: Boolean) :
        this(null, memberUserGuid, arrivalEnabled, departureEnabled)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null id is written as a single 0 marker with no long after it. Otherwise a 1 is followed
     * by the long, so id 5 becomes 1 and then 5L. The flags are written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(memberUserGuid)
        dest.writeInt(if (arrivalEnabled) 1 else 0)
        dest.writeInt(if (departureEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SavedLocationAlert> {
        /**
         * Reading mirrors writing: a 0 marker yields a null id without reading a long. For the
         * flags, any nonzero int reads back as true.
         */
        override fun createFromParcel(source: Parcel) =
            SavedLocationAlert(
                if (source.readInt() == 0) null else source.readLong(),
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<SavedLocationAlert?>(size)
    }
}

/**
 * Returns true if this [SavedLocationAlert] has the same alerts enabled as [alert]
 */
fun SavedLocationAlert.hasSameAlerts(alert: SavedLocationAlert) =
    this.arrivalEnabled == alert.arrivalEnabled &&
        this.departureEnabled == alert.departureEnabled
