/*
 * Holds the state for a screen where the user moves a map to set a location: the screen state, the
 * message shown, camera positions and the current map centre. Back presses are handled by screen
 * state, and some states keep the user on the screen. Each new centre passed to
 * updateCenterAddress is stored, and any earlier geocoding job is cancelled before a lookup for
 * the new point is launched. The default centre comes from the profile's country code, or from the
 * device's country when the profile has none.
 */
package app.dispatch6

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.brilaro.CoroutineLauncher
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.canadaCenter
import com.gm.guardian.util.mexicoCenter
import com.gm.guardian.util.usCenter
import com.google.android.gms.maps.model.LatLng
import com.onstar.guardian.R
import savedlocation.SavedLocationBaseViewModel
import kotlinx.coroutines.Job

class SetLocationViewModel(
    internal val dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    internal val locationProvider: LocationTracker,
    internal val geocoder: ReverseGeocoder,
    private val deviceUtil: DeviceInfo,
    configuration: Configuration,
    msalRepository: MsalAuthRepository
) : SavedLocationBaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {
    /**
     * The screen hides the navigation bar but shows a title.
     */
    override fun shouldShowNavBar(): Boolean = false
    override fun shouldShowNavTitle(): Boolean = true

    private val _loadingState = ObservableField<String>()
    val loadingState: ObservableField<String>
        get() = _loadingState

    /**
     * One-off events for the screen, such as CameraMoved from loadLastCamera.
     */
    private val _state : SingleLiveEvent<Any?> = SingleLiveEvent()
    val state : SingleLiveEvent<Any?>
        get() = _state
    /**
     * Starts in INITIALIZING, and backActionType switches on this value.
     */
    private val _screenState = MutableLiveData(LocationState.INITIALIZING)
    val screenState: MutableLiveData<LocationState>
        get() = _screenState
    private val _message = MutableLiveData<ParcelableBase>(ParcelableInt(R.string.roadside_setLocation_locating))
    /** The locating text, then the map centre's address (RawLocationParcelable), which the place takes when it is set. */
    val message: MutableLiveData<ParcelableBase>
        get() = _message

    var mapSettings: LocalizedDateTimeHelper? = null

    lateinit var savedLocationRequest: SavedLocationRequest

    var isLocationSet = false
    /** From the screen's arguments: an existing location is being edited, the destination is home. */
    var isEditing = false
    var isDestinationHome = false

    /** The radius the seek bar shows, in the unit it works in. */
    val radiusLabel = ObservableField<String>()

    /** The profile's country code; empty without a profile. */
    @get:JvmName("countryCodeStringValue")
    val countryCodeString: String
        get() = userDataManager.userProfile?.countryCode.orEmpty()
    @JvmField
    var isCenterLocked = false
    @JvmField
    var isGeocoding = false

    var lastCameraPosition : CameraPosition? = null
    var initialCameraPosition : CameraPosition? = null

    @JvmField
    var currentCenter: LatLng? = null

    /**
     * A null state and the FAVORITES and ADDRESS_LOADED states all block leaving the screen. Every
     * other state defers to the base class.
     */
    override fun backActionType(): NavigationPath {
        return when (_screenState.value) {
            null -> {
                NavigationPath(PopupType.PREVENT)
            }
            LocationState.INITIALIZING -> super.backActionType()
            LocationState.LOCATION_ACCEPTED -> super.backActionType()
            LocationState.MOVING_MAP -> super.backActionType()
            LocationState.FAVORITES -> {
                // Leaving the favourites view returns to the address view and looks up the address
                // again for the stored centre, if there is one.
                _screenState.setValue(LocationState.ADDRESS_LOADED)
                currentCenter?.let { updateCenterAddress(it) }
                NavigationPath(PopupType.PREVENT)
            }
            LocationState.ADDRESS_LOADED -> {
                // Re-setting the same value still notifies observers, but the screen does not
                // close.
                _screenState.setValue(LocationState.ADDRESS_LOADED)
                NavigationPath(PopupType.PREVENT)
            }
            else -> super.backActionType()
        }
    }

    /**
     * A non-empty profile code takes priority over the device's ISO3 country. With no profile and
     * a device code of "CAN", the result is canadaCenter. A profile code of "MX" gives
     * mexicoCenter. Any other code, including "USA", gives usCenter.
     */
    fun getDefaultCenter(): LatLng {
        val profileCountryCode = userDataManager.userProfile?.countryCode
        return when (if (profileCountryCode.isNullOrEmpty()) deviceUtil.getIso3Country() else profileCountryCode) {
            "CA", "CAN" -> canadaCenter
            "MX", "MEX" -> mexicoCenter
            else -> { usCenter }
        }
    }

    fun updateCenterAddress(newCenter: LatLng) {
        // The centre is stored first, so a later back press from FAVORITES can repeat the lookup
        // for this point.
        currentCenter = newCenter
        // Only the latest job is tracked, and its reference is replaced after the previous job is
        // cancelled.
        geocodeJob?.cancel(null)
        geocodeJob = CoroutineLauncher.launch(scope, null, null, FetchLocationNameCoroutine(this, newCenter, null), 3)
    }

    /**
     * Null until the first call to updateCenterAddress.
     */
    var geocodeJob: Job? = null

    /** Moves the map to the last camera position, through the state the screen observes. */
    fun loadLastCamera() {
        // Does nothing when no camera position has been stored.
        lastCameraPosition?.let { _state.setValue(CameraMoved(it)) }
    }

    companion object {

        /**
         * The US centre at zoom 2.
         */
        val DEFAULT_CAMERA_POSITION = CameraPosition(usCenter, 2f)

    }

}
