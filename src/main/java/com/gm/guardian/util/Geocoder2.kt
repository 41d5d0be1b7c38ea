package com.gm.guardian.util

/** The type the view models and SavedLocationGeofenceManager take for the app's geocoder, [AddressGeocoder]. */
interface Geocoder2
