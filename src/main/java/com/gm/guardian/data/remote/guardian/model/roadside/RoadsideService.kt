/*
 * Carries a roadside service request that Moshi maps from JSON and Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and CREATOR
 * hands the Parcel to the private constructor, which reads them back in that same order, so the
 * two must always change together. Enums travel by constant name and are restored with valueOf.
 * Only type is required.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideService(
    val failedToStart: Boolean? = null,
    val fuelType: RoadsideFuelType? = null,
    val hasSpareTire: Boolean? = null,
    val keysInVehicle: Boolean? = null,
    val status: RoadsideServiceStatus? = null,
    val tireToReplace: RoadsideTirePosition? = null,
    val type: RoadsideServiceType,
    val vehicleStoppedWhileDriving: Boolean? = null
) : Parcelable {

    /**
     * Named arguments are evaluated in the order written here, which matches the write order.
     * Reordering them shifts every later read. A name with no matching enum constant makes valueOf
     * throw IllegalArgumentException.
     */
    private constructor(parcel: Parcel) :
        this(
            failedToStart = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            fuelType = if (parcel.readInt() == 0) null else RoadsideFuelType.valueOf(parcel.readString()!!),
            hasSpareTire = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            keysInVehicle = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            status = if (parcel.readInt() == 0) null else RoadsideServiceStatus.valueOf(parcel.readString()!!),
            tireToReplace = if (parcel.readInt() == 0) null else RoadsideTirePosition.valueOf(parcel.readString()!!),
            type = RoadsideServiceType.valueOf(parcel.readString()!!),
            vehicleStoppedWhileDriving = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (failedToStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are written as ints. For example, failedToStart = false writes 1 and then
            // 0, and the reader's second readInt() != 0 turns that back into false.
            parcel.writeInt(if (failedToStart) 1 else 0)
        }
        if (fuelType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(fuelType.name)
        }
        if (hasSpareTire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasSpareTire) 1 else 0)
        }
        if (keysInVehicle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (keysInVehicle) 1 else 0)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        if (tireToReplace == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tireToReplace.name)
        }
        // type is non-null, so no presence flag comes before it, and the reader takes the string
        // directly.
        parcel.writeString(type.name)
        if (vehicleStoppedWhileDriving == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (vehicleStoppedWhileDriving) 1 else 0)
        }
    }

    companion object {

        @Suppress("Unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoadsideService> {
            override fun createFromParcel(parcel: Parcel): RoadsideService =
                RoadsideService(parcel)

            override fun newArray(size: Int): Array<RoadsideService?> = arrayOfNulls(size)
        }
    }
}
