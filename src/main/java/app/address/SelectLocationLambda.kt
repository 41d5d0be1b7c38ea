/*
 * Reverse-geocodes a chosen point and then switches to the main dispatcher. If an address is
 * found, it is written into vehicleLocation and shown as AddressLoaded; if not, the screen stays
 * in AddressLoading.
 */
package app.address

import com.gm.guardian.util.RawLocationParcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.withContext

internal suspend fun SelectLocationViewModel.reverseGeocodeSelection(latLng: LatLng) {
    val res = geocoder.reverseGeocodeSuspending(latLng)
    withContext(dispatcherProvider.main) {
        if (res != null) {
            // Keeps the coordinates, replaces the address parts
            vehicleLocation = vehicleLocation?.copy(
                addressLine1 = res.street,
                addressLine2 = null,
                city = res.city,
                state = res.state,
                zip = res.postalCode,
                country = res.country
            )
            // A null formatted address is shown as an empty string.
            uiStateLiveData.value = AddressLoaded(RawLocationParcelable(res.formattedAddress.orEmpty()), !isFirstLoad)
        } else {
            uiStateLiveData.value =  AddressLoading(!isFirstLoad)
        }
    }
}
