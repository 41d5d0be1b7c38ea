/*
 * Turns a LatLng into a GeofenceBroadcastReceiverTarget by asking the platform Geocoder for at
 * most one address. On Android 13 or newer, the suspending call runs the listener-based lookup
 * through ReverseGeocodeCoroutine on the IO dispatcher. Older versions fall back to the blocking
 * getFromLocation. Both paths return null on an IOException. ReverseGeocodeCoroutine reads the
 * geocoder field directly, so that field must stay public.
 */
package com.gm.guardian.util

import android.content.Context
import android.location.Address
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.roadside.AppUtil
import app.remote.GuardianRemoteRepository

class AddressGeocoder(
    appContext: Context,
    localeUtil: LocaleUtil,
    val customerRepository: GuardianRemoteRepository
) : ReverseGeocoder {

    /**
     * Built once, with the locale current at construction, so results keep that locale even if the
     * device locale changes later.
     */
    val geocoder: Geocoder = Geocoder(appContext, LocaleUtil.getCurrentLocale(appContext))

    fun reverseGeocode(latLng: LatLng): GeofenceBroadcastReceiverTarget? {
        return try {
            // With maxResults 1, only the first address matters; a null or empty list gives null
            // instead of throwing.
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            addresses?.firstOrNull()?.let { address -> fromAddress(address) }
        } catch (ignored: IOException) {
            null
        }
    }

    override suspend fun reverseGeocodeSuspending(latLng: LatLng): GeofenceBroadcastReceiverTarget? {
        return if (AppUtil.isAndroid13OrNewer()) {
                try {
                        withContext(Dispatchers.IO) {
                            ReverseGeocodeCoroutine(this@AddressGeocoder, latLng).invoke()
                        } as GeofenceBroadcastReceiverTarget?
                } catch (ignored: IOException) {
                    null
                }
            } else {
                // Pre-13 devices lack the listener overload, so this blocking lookup runs on the
                // caller's dispatcher.
                reverseGeocode(latLng)
        }
    }

    companion object {

        fun fromAddress(address: Address): GeofenceBroadcastReceiverTarget {
            // Builds the street line from house number then street, dropping nulls. For example,
            // "12" and "Main St" give "12 Main St", a street alone gives "Main St", and when both
            // are missing the street line is null, not an empty string.
            val addressComponents = listOfNotNull(address.subThoroughfare, address.thoroughfare)
            val formattedNonEmpty = addressComponents.takeIf { it.isNotEmpty() }?.joinToString(" ")
            val city = address.locality
            val state = address.adminArea
            val postalCode = address.postalCode
            val countryIso = address.countryCode
            val countryName = address.countryName
            address.thoroughfare
            return GeofenceBroadcastReceiverTarget(formattedNonEmpty, city, state, postalCode, countryIso, countryName)
        }
    }
}
