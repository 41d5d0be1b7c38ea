/*
 * Holds one group member's status for display in a widget, serializable to JSON through a
 * generated Moshi adapter, retained under a fixed cache key, and passable in a Parcel. The safety
 * status shown for the member is derived from the flags in a fixed priority order. writeToParcel
 * and createFromParcel must handle the fields in exactly the same order. Each nullable non-string
 * value is preceded by an int presence marker.
 */
package com.gm.guardian.data.local

import android.os.Parcel
import android.os.Parcelable
import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import app.brilaro.WidgetSafetyStatus

@JsonClass(generateAdapter = true)
data class GroupMemberWidgetDisplayData(
    val name: String,
    val initials: String,
    val userGuid: String,
    val featureStatus: FeatureStatus?,
    val deviceCharging: Boolean,
    val locationSharingEnabled: Boolean,
    val safetyServicesEnabled: Boolean,
    val inServiceArea: Boolean?,
    val location: String?,
    val lat: Double,
    val lng: Double,
    val lastUpdated: String?,
    val batteryPercent: Int?,
    val profilePicUrl: String? = null
) : Retainable(RetainableKey.GROUP_MEMBER_WIDGET_DISPLAY_DATA), Parcelable {

    /**
     * Builds a new LatLng from lat and lng on every access.
     */
    val latLng: LatLng get() = LatLng(lat, lng)

    /**
     * The first matching branch wins, so with safety services off and batteryPercent -1 the result
     * is PERMISSION_TURNED_OFF, not PHONE_MAY_HAVE_DIED.
     */
    val memberSafetyStatus: WidgetSafetyStatus
        get() = when {
            safetyServicesEnabled == false -> WidgetSafetyStatus.PERMISSION_TURNED_OFF
            featureStatus == FeatureStatus.INACTIVE_LOGGED_OUT || featureStatus == FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL -> WidgetSafetyStatus.USER_LOGGED_OUT
            // A negative battery level means the device stopped reporting
            batteryPercent != null && batteryPercent < 0 -> WidgetSafetyStatus.PHONE_MAY_HAVE_DIED
            // Reached only when safety services are on, the user is not logged out and the battery
            // is null or non-negative.
            !locationSharingEnabled -> WidgetSafetyStatus.LOCATION_UNAVAILABLE
            else -> WidgetSafetyStatus.NONE
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must be changed identically in createFromParcel,
     * or every later read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(initials)
        out.writeString(userGuid)
        if (featureStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Stored by enum name; valueOf on read throws if a constant is renamed or removed.
            out.writeString(featureStatus.name)
        }
        out.writeInt(if (deviceCharging) 1 else 0)
        out.writeInt(if (locationSharingEnabled) 1 else 0)
        out.writeInt(if (safetyServicesEnabled) 1 else 0)
        // Null writes only 0, true writes 1 then 1, and false writes 1 then 0.
        if (inServiceArea == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (inServiceArea) 1 else 0)
        }
        // writeString accepts null, so the nullable strings need no presence marker.
        out.writeString(location)
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeString(lastUpdated)
        if (batteryPercent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(batteryPercent)
        }
        out.writeString(profilePicUrl)
    }

    companion object CREATOR : Parcelable.Creator<GroupMemberWidgetDisplayData> {
        override fun createFromParcel(parcel: Parcel): GroupMemberWidgetDisplayData {
            return parcel.run {
                GroupMemberWidgetDisplayData(
                    name = readString()!!,
                    initials = readString()!!,
                    userGuid = readString()!!,
                    featureStatus = if (readInt() == 0) null else FeatureStatus.valueOf(readString()!!),
                    deviceCharging = (readInt() != 0),
                    locationSharingEnabled = (readInt() != 0),
                    safetyServicesEnabled = (readInt() != 0),
                    inServiceArea = if (readInt() == 0) null else (readInt() != 0),
                    location = readString(),
                    lat = readDouble(),
                    lng = readDouble(),
                    lastUpdated = readString(),
                    batteryPercent = if (readInt() == 0) null else readInt(),
                    profilePicUrl = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<GroupMemberWidgetDisplayData?> {
            return arrayOfNulls(size)
        }
    }
}
