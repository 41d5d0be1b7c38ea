package com.gm.guardian.util

/** The type the view models and SavedLocationGeofenceManager take for the app's geocoder, [AddressGeocoder]. */
interface ReverseGeocoder {
    /** The address at [latLng], or null when none is found (the select-location screen's lookup). */
    suspend fun reverseGeocodeSuspending(latLng: com.google.android.gms.maps.model.LatLng): GeofenceBroadcastReceiverTarget?
}
