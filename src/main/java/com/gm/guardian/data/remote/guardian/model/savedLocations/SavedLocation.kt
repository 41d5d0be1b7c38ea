/*
 * A saved place, with a centre point, a radius in meters and per-member alerts, that Moshi can
 * turn into JSON through a generated adapter and Android can pass in a Parcel. The Parcel methods
 * write and read fields by hand in one fixed order. toRequest copies the fields into a
 * SavedLocationRequest.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest

@JsonClass(generateAdapter = true)
data class SavedLocation(

    val id: Long,

    val userGuid: String? = null,

    var type: SavedLocationType,

    var name: String,

    var address: String,

    var latitude: Double,

    var longitude: Double,

    var radiusInMeters: Double,

    var alerts: List<SavedLocationAlert>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in the exact order that createFromParcel reads them back, so adding or moving
     * a field means changing both sides. The type is stored as its enum name. The alert count
     * comes before the alerts so the reader knows how many to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(userGuid)
        dest.writeString(type.name)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(radiusInMeters)
        dest.writeInt(alerts.size)
        alerts.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * createFromParcel reads each value in the order writeToParcel wrote it. userGuid may come
     * back null. Type, name and address are forced non-null with !!, and valueOf throws if the
     * stored name matches no SavedLocationType constant.
     */
    companion object CREATOR : Parcelable.Creator<SavedLocation> {
        override fun createFromParcel(source: Parcel): SavedLocation {
            return SavedLocation(
                source.readLong(),
                source.readString(),
                SavedLocationType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                (0 until source.readInt()).map {
                    // Each alert is read from the same parcel in turn, so a count of 2 reads two
                    // alerts one after the other, and a count of 0 gives an empty list.
                    SavedLocationAlert.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<SavedLocation?> = arrayOfNulls(size)
    }
}

/**
 * alerts is always a new list built from each element's copy(), while originalSavedLocation holds this very
 * instance.
 */
fun SavedLocation.toRequest(): SavedLocationRequest {
    // Because copy() makes new alert instances, changing arrivalEnabled on a request alert leaves
    // this location's alerts unchanged.
    return SavedLocationRequest(
        id = this.id,
        userGuid = this.userGuid,
        type = this.type,
        name = this.name,
        address = this.address,
        latitude = this.latitude,
        longitude = this.longitude,
        radiusInMeters = this.radiusInMeters,
        alerts = this.alerts.map { it.copy() },
        originalSavedLocation = this
    )
}
