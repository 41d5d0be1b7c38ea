/*
 * Holds the state of the roadside request flow and reacts to the result of submitting it. Screens
 * fill in the lateinit vehicle location, vehicle info, service option and existing session.
 * submitRoadsideSession then reads the location, service and session, so those three must be set
 * before it runs, or an UninitializedPropertyAccessException is thrown. Its outcome comes back on
 * the main dispatcher through HandleSessionResult or HandleSessionError, which either navigate to
 * the rescue status screen or set apiError.
 */
package roadside.session

import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.roadside.RoadsideServiceOption
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.ui.roadside.tracker.ScreenTitle
import com.onstar.guardian.R
import androidx.core.os.bundleOf

/**
 * Every constructor dependency is passed straight to BaseViewModel. Only dispatcherProvider is
 * kept as a public property here, and submitRoadsideSession uses it to switch to the main
 * dispatcher.
 */
class RoadsideViewModel(
    val dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    private val eventChannel = SingleLiveEvent<Any>()
    val events = eventChannel

    /**
     * Both values are read from the repository cache once, when the view model is built, so later
     * cache changes are not seen here, and either may be null.
     */
    val userProfile: UserProfile? = customerRepository.cache.profile
    val customerNumber: Int? = customerRepository.cache.getMemberIndex()

    lateinit var vehicleLocation: RoadsideVehicleLocation

    lateinit var vehicleInfo: roadsideconfirm.VehicleInfo
    lateinit var localService: RoadsideServiceOption
    lateinit var existingSession: RoadsideSession

    /** What the confirm card (MapScreenBinding) shows: [vehicleInfo] once the screen set it. */
    val viewProps: roadsideconfirm.VehicleInfo?
        get() = if (::vehicleInfo.isInitialized) vehicleInfo else null

    /**
     * The submitted session as the server now has it: the rescue status tracker opens with it; a
     * failed fetch shows its error.
     */
    fun HandleSessionResult(result: GuardianBodyResponse<*>) {
        when (result) {
            is GuardianBodyResponse.Success -> navigate(
                R.id.nav_fragment_rescue_status,
                bundleOf("roadsideSession" to result.data, "screenTitle" to ScreenTitle.RESCUE_STATUS)
            )
            is GuardianBodyResponse.Error -> apiError.value = result.apiError.type()
        }
    }

    /** The session update failed: the general error is shown. */
    fun HandleSessionError() {
        apiError.value = GuardianErrorType.GENERAL
    }

}
