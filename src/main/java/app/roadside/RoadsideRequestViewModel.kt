package app.roadside

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.data.remote.guardian.model.roadside.usageString
import com.gm.guardian.util.FeatureFlagManager
import roadside.GroupSize

/**
 * The roadside flow's shared request state (nav graph scope): the session, the vehicle and its
 * wheel count, the services, the vehicle location and the chosen service, and the vehicle option
 * lists, as the screens of the flow fill them in and read them back up to the confirm screen.
 */
class RoadsideRequestViewModel(
    private val context: Context,
    dispatcherProvider: DispatcherProvider,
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
), RequestState {

    override var session: RoadsideSession? = null
    override var vehicle: Vehicle? = null
    override var vehicleInfo: VehicleInfo? = null
    override var groupSize: GroupSize? = null
    var vehicleLocation: RoadsideVehicleLocation? = null
    var selectedService: RoadsideServiceOption? = null
    /** The service screens' name for [selectedService]. */
    var service: RoadsideServiceOption?
        get() = selectedService
        set(value) {
            selectedService = value
        }
    override val services = MutableLiveData<List<Vehicle>?>(null)
    override var serviceInfos: List<RoadsideServiceInfo> = emptyList()
        private set

    /** The vehicle as the session has it; the same value as [vehicleInfo]. */
    var vehicleDetails: VehicleInfo?
        get() = vehicleInfo
        set(value) { vehicleInfo = value }

    /** The wheel count chosen for the vehicle; the same value as [groupSize]. */
    var size: GroupSize?
        get() = groupSize
        set(value) { groupSize = value }
    val wheelCount: GroupSize?
        get() = groupSize

    /** The vehicle list, as the vehicle-info screen reads it. */
    val serviceState: MutableLiveData<List<Vehicle>?>
        get() = services

    /** Vehicle option lists, kept for the life of the flow so that going back does not reload. */
    val years = ArrayList<String>()
    val makesByYear = HashMap<String, List<String>>()
    val modelsByYearAndMake = HashMap<String, List<String>>()
    /** The binding's name for [modelsByYearAndMake]. */
    val modelsByYearMake: HashMap<String, List<String>> get() = modelsByYearAndMake

    @get:JvmName("countryCodeValue")
    val countryCode: String
        get() = getCountryCode()

    /** The roadside partner's member id of the linked account, if any. */
    val memberId: String?
        get() = userDataManager.roadsideAccount?.partnerMemberId

    override fun getCountryCode(): String = userDataManager.profile?.countryCode ?: ""

    override fun setServices(services: List<RoadsideServiceInfo>) {
        serviceInfos = services
    }

    fun updateServices(services: List<RoadsideServiceInfo>) = setServices(services)

    private fun serviceInfo(type: RoadsideServiceType) = serviceInfos.firstOrNull { it.type == type }

    /** The usage line of a service ("n of m used" style), or null when the service has no usage. */
    fun retrieveCallHeader(type: RoadsideServiceType): String? {
        val info = serviceInfo(type) ?: return null
        val res = info.usageString() ?: return null
        return context.getString(res, info.used ?: 0, info.allowed ?: 0)
    }

    /** The string resource naming how a service is charged, or null when unknown. */
    fun retrieveVehicleType(type: RoadsideServiceType): Int? = serviceInfo(type)?.usageString()
}
