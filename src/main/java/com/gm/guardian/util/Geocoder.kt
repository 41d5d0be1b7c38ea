package com.gm.guardian.util

/** The app's geocoder, as AccountState and BrilaRoData name it: the one that AddressGeocoder is. */
typealias Geocoder = AddressGeocoder
