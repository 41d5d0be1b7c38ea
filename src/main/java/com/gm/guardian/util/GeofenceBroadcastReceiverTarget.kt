package com.gm.guardian.util

/** One reverse-geocoded address, as AddressGeocoder.fromAddress builds it. */
data class GeofenceBroadcastReceiverTarget(
    val formattedAddress: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val countryIso: String?,
    val countryName: String?
) {
    /** The place name as AccountState.checkServiceArea hands it on: the formatted address. */
    val value: String? get() = formattedAddress

    /** The street line (house number and street) that the select-location screen stores. */
    val street: String? get() = formattedAddress

    /** The country as the roadside request location carries it: its ISO code. */
    val country: String? get() = countryIso
}
