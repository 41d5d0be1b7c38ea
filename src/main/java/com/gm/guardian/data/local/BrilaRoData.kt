/*
 * Holds the rows shown for each other group member and builds them by pairing members with their
 * device snapshots. Parcelling writes the row count and then each row, and reading takes back that
 * many rows through the row CREATOR, so both sides must keep the same order. The factory drops the
 * signed-in profile from both lists and indexes snapshots by publisher ID. It then turns each
 * member that has a snapshot into a row, reverse geocoding the visit or last known coordinates
 * into an address.
 */
package com.gm.guardian.data.local

import app.account.AccountState
import android.os.Parcel
import android.os.Parcelable
import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.Member
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshot
import com.gm.guardian.util.AddressGeocoder
import com.gm.guardian.util.Geocoder
import com.gm.guardian.util.TimeFormatter
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class BrilaRoData(
    val memberDataList: List<GroupMemberWidgetDisplayData>
) : Retainable(RetainableKey.FAMILY_WIDGET_DATA), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many rows follow; an empty list
        // writes only a zero.
        parcel.writeInt(memberDataList.size)
        memberDataList.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrilaRoData> {
            override fun createFromParcel(parcel: Parcel): BrilaRoData {
                // Must mirror writeToParcel exactly: one int, then that many rows read in the same
                // order.
                val size = parcel.readInt()
                val list =
                    mutableListOf<GroupMemberWidgetDisplayData>()
                repeat(size) {
                    val item =
                        GroupMemberWidgetDisplayData.CREATOR.createFromParcel(
                            parcel
                        )
                    list.add(item)
                }
                return BrilaRoData(list)
            }

            override fun newArray(size: Int): Array<BrilaRoData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Output keeps the order of members, not of snapshots, and contains only members other
         * than the current profile that have a matching snapshot.
         */
        fun fromMembersAndDeviceSnapshots(
            members: List<Member>,
            deviceSnapshots: List<DeviceSnapshot>,
            userDataManager: AccountState,
            dateTimeUtil: TimeFormatter,
            geocoder: Geocoder
        ): BrilaRoData {
            // When several snapshots share a publisherID, associateBy keeps the last one.
            val publisherIdsToSnapshots = deviceSnapshots
                .filterNot { it.publisherID == userDataManager.profile?.guid }
                .associateBy { it.publisherID }

            return members
                .filterNot { it.userGuid == userDataManager.profile?.guid }
                .mapNotNull {
                    val snapshot = publisherIdsToSnapshots[it.userGuid]
                    snapshot?.let { s -> Pair(it, s) }
                }
                .mapIndexed { index: Int, pair: Pair<Member, DeviceSnapshot> ->
                    val (member, snapshot) = pair
                    // Initials take the first letter of each name, uppercased with a fixed locale,
                    // so "ana" and "lee" give "AL". The address may come from visit coordinates,
                    // while lat and lng always come from the snapshot's own location; a null
                    // geocoder result leaves location null.
                    GroupMemberWidgetDisplayData(
                        name = "${member.firstName} ${member.lastName}",
                        initials = "${member.firstName?.take(1)}${member.lastName?.take(1)}"
                            .uppercase(Locale.US),
                        userGuid = member.userGuid,
                        featureStatus = snapshot.safetyServicesStatus,
                        deviceCharging = snapshot.device.isCharging,
                        inServiceArea = snapshot.inServiceArea,
                        locationSharingEnabled = !snapshot.isPrivacyOn,
                        safetyServicesEnabled =
                        member.safetyServicesStatus != FeatureStatus.INACTIVE_PERMISSIONS_DISABLED,
                        location = (geocoder as AddressGeocoder).reverseGeocode(
                            snapshot.getCurrentLatLng()
                        )?.formattedAddress,
                        lat = snapshot.location.latitude,
                        lng = snapshot.location.longitude,
                        lastUpdated = TimeFormatter.formatTimeFromSeconds(dateTimeUtil, snapshot.location.timestamp),
                        batteryPercent = snapshot.phoneBatteryLevel,
                        profilePicUrl = member.imageUrl
                    )
                }
                .let { BrilaRoData(it) }
        }

        // Prefers the coordinates of the current visit when both are known
        private fun DeviceSnapshot.getCurrentLatLng() =
            if (location.visit?.latitude != null && location.visit.longitude != null) {
                // Visit coordinates are nullable and need converting to Double, so both are
                // checked before being used.
                LatLng(
                    location.visit.latitude!!.toDouble(),
                    location.visit.longitude!!.toDouble()
                )
            } else {
                // Used when either visit coordinate is missing or there is no visit.
                LatLng(location.latitude, location.longitude)
            }
    }
}
