/*
 * Holds one roadside session as decoded from JSON and implements Parcelable by hand. writeToParcel
 * and CREATOR.createFromParcel must agree field by field: two longs, the location, a flagged
 * service, the status name, a flagged vehicle, then the partner call id.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideSession(
        val groupId: Long,
        val id: Long,
        val location: RoadsideVehicleLocation,
        val service: RoadsideService?,
        val status: RoadsideSessionStatus,
        val vehicle: RoadsideVehicle?,
        val partnerCallId: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeLong(id)
        // Location is non-null, so it is written with no presence flag, and the reader parses it
        // unconditionally.
        location.writeToParcel(parcel, flags)
        // Each nullable nested object gets a 0/1 marker first. createFromParcel reads this marker
        // to decide whether an object follows.
        if (service == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            service.writeToParcel(parcel, flags)
        }
        // Stored by name and read back with valueOf, so renaming a constant makes valueOf throw
        // for parcels written under the old name.
        parcel.writeString(status.name)
        if (vehicle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel, flags)
        }
        parcel.writeString(partnerCallId)
    }

    companion object CREATOR : Parcelable.Creator<RoadsideSession> {
        override fun createFromParcel(parcel: Parcel): RoadsideSession {
            // Arguments are read in exactly the order writeToParcel wrote them. readString()!!
            // relies on the status name always having been written.
            return RoadsideSession(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcelableCreator<RoadsideVehicleLocation>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else RoadsideService.CREATOR.createFromParcel(parcel),
                    RoadsideSessionStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcelableCreator<RoadsideVehicle>().createFromParcel(parcel),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<RoadsideSession?> {
            return arrayOfNulls(size)
        }
    }
}
