package app.dispatch6

import com.gm.guardian.util.AddressGeocoder
import com.gm.guardian.util.RawLocationParcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine body updateCenterAddress launches: the map centre becomes the request's position,
 * its address is looked up, shown in the loading text and stored on the request, and the screen
 * moves to ADDRESS_LOADED; a found address is also the screen's message (the search bar shows it, and
 * setting the location hands it on). A centre without an address keeps an empty one.
 */
class FetchLocationNameCoroutine(
    private val viewModel: SetLocationViewModel,
    private val center: LatLng,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            viewModel.isGeocoding = true
            val address = (viewModel.geocoder as AddressGeocoder).reverseGeocodeSuspending(center)?.formattedAddress
            viewModel.savedLocationRequest.latitude = center.latitude
            viewModel.savedLocationRequest.longitude = center.longitude
            viewModel.savedLocationRequest.address = address.orEmpty()
            viewModel.loadingState.set(address.orEmpty())
            address?.let { viewModel.message.postValue(RawLocationParcelable(it)) }
            viewModel.isGeocoding = false
            viewModel.screenState.postValue(LocationState.ADDRESS_LOADED)
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
