/*
 * Turns the listener form of Geocoder.getFromLocation into a suspend call. It asks for one address
 * and resumes only through the CarouselFragment listener that holds the continuation.
 */
package com.gm.guardian.util

import com.google.android.gms.maps.model.LatLng

import kotlin.coroutines.suspendCoroutine

class ReverseGeocodeCoroutine(private val geocoder: AddressGeocoder, private val latLng: LatLng) {

    suspend operator fun invoke(): Any? = suspendCoroutine<Any?> { continuation ->
        geocoder.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, CarouselFragment(geocoder, continuation))
    }
}
