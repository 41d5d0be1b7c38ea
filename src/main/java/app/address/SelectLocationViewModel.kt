/*
 * Holds the state of the map screen where the user picks the roadside request location. setup
 * centres the camera once requestState is set, and emitCameraPosition publishes only after both
 * isReady and initialCameraPosition are set. While the map moves, confirmation is disabled and the
 * address shows as loading. When the camera settles, vehicleLocation takes the map centre and a
 * reverse-geocode job fills in its address; any previous job is cancelled first, so results come
 * only from the latest position.
 */
package app.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.USA_CENTER
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.LatLng
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.GoogleMap
import app.remote.GuardianRemoteRepository
import app.roadside.RequestState
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent

class SelectLocationViewModel(
    internal val dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagProvider,
    internal val locationProvider: LocationTracker,
    internal val geocoder: ReverseGeocoder,
    configuration: Configuration,
    msalRepository: MsalAuthRepository
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    override fun shouldShowNavBar() = true

    val userProfile = customerRepository.cache.profile
    val profileId = customerRepository.cache.getMemberIndex()
    private val cameraPositionEvents = SingleLiveEvent<CameraState>()
    val cameraPositionEvent: LiveData<CameraState> = cameraPositionEvents
    /**
     * Starts at InitialState; the package's extension functions write to it through this internal
     * reference.
     */
    internal val uiStateLiveData  = MutableLiveData<ViewState>(InitialState)
    val uiState: LiveData<ViewState> = uiStateLiveData
    /**
     * Reading this before it is set throws, which is why emitCameraPosition checks isInitialized
     * first.
     */
    lateinit var initialCameraPosition : CameraPosition
    var vehicleLocation: RoadsideVehicleLocation? = null
    /**
     * Every state built here receives !isFirstLoad, which is true while this flag stays false.
     */
    var isFirstLoad = false
    var job: Job? = null
    var pendingLocation: LatLng? = null
    /**
     * Set on the main dispatcher by updateCameraPosition; until then emitCameraPosition does
     * nothing.
     */
    internal var isReady = false
    /**
     * setup reads this through updateCameraPosition, so it must be assigned first; an unset value
     * throws UninitializedPropertyAccessException.
     */
    lateinit var requestState: RequestState

    fun emitCameraPosition() {
        if (!isReady) return
        if (!::initialCameraPosition.isInitialized) return
        // Each call re-sends the same initial position, so calling this again recentres the map.
        cameraPositionEvents.setValue(CameraPositionState(initialCameraPosition))
        uiStateLiveData.value = MapUiState(!isFirstLoad)
    }

    private val selectedLocationEnabledLiveData = MutableLiveData(false)
    /** Whether the shown location may be confirmed: false while the map moves or before it settles. */
    val selectedLocationEnabled: LiveData<Boolean> = selectedLocationEnabledLiveData
    private val vehicleRemovedEvents = SingleLiveEvent<Unit>()
    /** Any emission closes the screen. */
    val vehicleRemoved: LiveData<Unit> = vehicleRemovedEvents

    /** Centres the camera on the best known position once requestState is set. */
    suspend fun setup() {
        updateCameraPosition()
    }

    /** The user started moving the map: the address is loading until the camera settles. */
    fun userHasMovedMap() {
        selectedLocationEnabledLiveData.value = false
        uiStateLiveData.value = AddressLoading(!isFirstLoad)
    }

    /** The camera settled: the request location moves to its centre and may be confirmed. */
    @Suppress("UNUSED_PARAMETER")
    fun onCameraIdle(map: GoogleMap, owner: LifecycleOwner) {
        val target = map.cameraPosition.target
        // On the first settle with no location, a new location is built from the coordinates
        // alone.
        vehicleLocation = vehicleLocation?.copy(latitude = target.latitude, longitude = target.longitude)
            ?: RoadsideVehicleLocation(target.latitude, target.longitude)
        selectedLocationEnabledLiveData.value = true
        // Only the last settled position is looked up.
        job?.cancel()
        // The job runs in the base scope; reverseGeocodeSelection switches to the main dispatcher
        // before writing results.
        job = scope.launch { reverseGeocodeSelection(target) }
    }

    companion object {
        /**
         * Fallback used when neither the request location nor the device location is known.
         */
        val DEFAULT_CAMERA_POSITION = CameraPosition(USA_CENTER, 2F)
    }
}
