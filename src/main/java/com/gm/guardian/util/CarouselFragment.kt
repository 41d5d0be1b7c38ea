package com.gm.guardian.util

import android.location.Address
import android.location.Geocoder
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The listener of the Android 13+ geocoder lookup that ReverseGeocodeCoroutine waits on: resumes
 * it with the first address (as AddressGeocoder.fromAddress builds it) or null, and with an
 * IOException on error, which AddressGeocoder turns into null.
 */
class CarouselFragment(
    private val geocoder: AddressGeocoder,
    private val continuation: Continuation<Any?>
) : Geocoder.GeocodeListener {

    override fun onGeocode(addresses: MutableList<Address>) {
        continuation.resume(addresses.firstOrNull()?.let { AddressGeocoder.fromAddress(it) })
    }

    override fun onError(errorMessage: String?) {
        continuation.resumeWithException(IOException(errorMessage))
    }
}
