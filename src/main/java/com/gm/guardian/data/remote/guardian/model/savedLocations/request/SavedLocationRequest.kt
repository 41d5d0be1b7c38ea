/*
 * Holds an editable saved-location request, optionally paired with the SavedLocation it was built
 * from. The with extensions change the receiver in place through apply and return that same
 * object, so chained calls all modify one instance. The two has-changed checks compare the edited
 * fields against originalSavedLocation, and latLng combines the two coordinates.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations.request

import android.os.Parcelable

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize
import com.gm.guardian.data.remote.guardian.model.Member
import com.gm.guardian.data.remote.guardian.model.savedLocations.hasSameAlerts
import com.google.android.gms.maps.model.LatLng

@JsonClass(generateAdapter = true)
@Parcelize
data class SavedLocationRequest(
        val id: Long? = null,
        var userGuid: String? = null,
        var type: SavedLocationType? = null,
        var name: String? = null,
        var address: String? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var radiusInMeters: Double? = null,
        var alerts: List<SavedLocationAlert> = emptyList(),
        var originalSavedLocation: SavedLocation? = null
) : Parcelable

/**
 * The equality test only skips an assignment of an equal value; the receiver itself is still
 * returned and is not copied.
 */
fun SavedLocationRequest.withType(type: SavedLocationType): SavedLocationRequest =
    apply { if (this.type != type) this.type = type }

fun SavedLocationRequest.withName(name: String): SavedLocationRequest =
    apply { if (this.name != name) this.name = name }

fun SavedLocationRequest.withAddress(address: String?): SavedLocationRequest =
    apply { if (this.address != address) this.address = address }

fun SavedLocationRequest.withLatLng(latLng: LatLng): SavedLocationRequest =
    apply {
        // Both coordinates are replaced together, even when only one of them differs.
        if (this.latitude == latLng.latitude && this.longitude == latLng.longitude) {
            return@apply
        }
        this.latitude = latLng.latitude
        this.longitude = latLng.longitude
    }

fun SavedLocationRequest.withRadius(radius: Double?): SavedLocationRequest =
    apply {
        if (this.radiusInMeters != radius) {
            this.radiusInMeters = radius
        }
    }

fun SavedLocationRequest.withMembers(memberList: List<Member>): SavedLocationRequest =
    apply {
        // Replaces any existing alerts with one new alert per member, leaving out the member whose
        // guid equals this request's userGuid. For example, with members A and B and userGuid A,
        // only B's alert remains.
        this.alerts = memberList.mapTo(mutableListOf()) { member ->
            SavedLocationAlert(memberUserGuid = member.userGuid)
        }.filterNot { userGuid == it.memberUserGuid }
    }

fun SavedLocationRequest.withGuid(guid: String): SavedLocationRequest =
    apply { this.userGuid = guid }

fun SavedLocationRequest.hasSavedLocationDataChanged(): Boolean {
    val original = this.originalSavedLocation
    // With no original, the request counts as changed. A null latitude, longitude or radius also
    // counts as changed, because the let yields null and null != false is true. An equal value
    // yields false and so counts as unchanged.
    return original == null || (original.type != type
            || original.name != name
            || original.address != address
            || latitude?.let { original.latitude != latitude } != false
            || longitude?.let { original.longitude != longitude } != false
            || radiusInMeters?.let { original.radiusInMeters != radiusInMeters } != false)
}

fun SavedLocationRequest.hasAlertDataChanged(): Boolean {
    // The elvis branch runs only when there is no original or its alerts are null. forEach returns
    // Unit, so a present list never reaches it.
    originalSavedLocation?.alerts?.let { originalAlerts ->
        this.alerts.forEach { alert ->
            originalAlerts.find { it.memberUserGuid == alert.memberUserGuid }
                ?.takeIf { original -> !original.hasSameAlerts(alert) }
                ?.let { return true }
        }
    } ?: return true
    // Reached when every current alert either has no original with the same member guid or has the
    // same alerts as that original.
    return false
}

val SavedLocationRequest.latLng: LatLng?
    get() = if (latitude != null && longitude != null) {
        // The !! is needed because latitude and longitude are mutable properties and cannot be
        // smart-cast after the null checks.
        LatLng(latitude!!, longitude!!)
    } else { null }
