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
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.util.FeatureFlagManager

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
    /**
     * Same instance as eventChannel, so observers receive whatever it posts.
     */
    val events = eventChannel

    /**
     * Both values are read once when the view model is built; customerNumber may be null.
     */
    val userProfile: UserProfile? = customerRepository.cache.profile
    val customerNumber: Int? = customerRepository.cache.getMemberIndex()

    /**
     * These must be assigned before submitRoadsideSession runs, which reads vehicleLocation,
     * localService and existingSession; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vehicleLocation: RoadsideVehicleLocation

    lateinit var vehicleInfo: VehicleInfo
    lateinit var localService: RoadsideServiceOption
    lateinit var existingSession: RoadsideSession

}
