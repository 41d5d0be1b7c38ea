package com.gm.guardian.ui.roadside.vehicleInfo

import androidx.lifecycle.MutableLiveData

import com.gm.guardian.common.components.databinding.ObservableViewModel
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.util.FeatureFlagProvider
import app.roadside.vehicleInfoOf
import com.onstar.guardian.R

import androidx.core.os.bundleOf
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import app.roadside.RequestState
import app.roadside.RoadsideRequestViewModel
import app.roadside.vehicleinfo.EligibilityCheckMode
import app.roadside.vehicleinfo.LoadMakesContinuation
import app.roadside.vehicleinfo.LoadModelsContinuation
import app.roadside.vehicleinfo.LoadYearsContinuation
import app.roadside.vehicleinfo.VehicleAddedEvent
import app.roadside.vehicleinfo.VehicleInfo
import app.roadside.vehicleinfo.VehicleInfoAction
import app.roadside.vehicleinfo.VehicleInfoEvent
import roadside.GroupSize

class VehicleInfoViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider
) : ObservableViewModel(
    dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider
) {
    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    /** What the screen shows next: an option list from a picker tap, or the added vehicle. */
    val vehicleInfoLiveData =  SingleLiveEvent<VehicleInfoEvent>()
    /** The vehicle being entered, as the text fields' inverse bindings write it; the same live data as [progressIndicator]. */
    val vehicleInfo: MutableLiveData<VehicleInfo> get() = progressIndicatorState

    val dialogLiveData = SingleLiveEvent<VehicleInfoAction>()
    val dialogEvents: SingleLiveEvent<VehicleInfoAction> = dialogLiveData

    val progressIndicatorState = MutableLiveData(VehicleInfo(null, null, null, null, null))
    val progressIndicator: MutableLiveData<VehicleInfo> = progressIndicatorState

    val pendingVin: String = ""
    val pendingPlate: String = ""
    /** The binding's name for [pendingVin]: the text the free-text make field starts with. */
    val pendingDismiss: String get() = pendingVin

    /**
     * Both are lateinit. Every method that casts requestState throws if it is read before
     * assignment.
     */
    /** The year, make and model lists the pickers offer; the same shared roadside state as [vehicleOptionsCache]. */
    val vehicleInfoCache: RequestState get() = vehicleOptionsCache

    /** The roadside state as the text fields' inverse bindings read it: the chosen wheel count. */
    fun getRoadsideSession(): Any = roadside.RoadsideSession((roadsideData as RoadsideRequestViewModel).groupSize)
    lateinit var requestState: RequestState

    /** The shared roadside state under the name the screen uses; the same as [requestState]. */
    var roadsideData: RequestState
        get() = requestState
        set(value) { requestState = value }

    /** Holds the makes and models already fetched (the shared roadside state). */
    lateinit var vehicleOptionsCache: RequestState

    /** The vehicle being entered; the same live data as [progressIndicator]. */
    val vehicleInfoData: MutableLiveData<VehicleInfo> = progressIndicatorState

    /** Whether a vehicle-types request of the screen is running. */
    val checkForRequestInProgress = MutableLiveData(false)

    /** The years the year picker offers, fetched when the screen opens. */
    suspend fun getInitialRequestData() = LoadYearsContinuation(this).run()

    /** The makes of [year] are fetched and kept; then [vehicleData] is shown. */
    suspend fun loadMakes(year: String, vehicleData: VehicleInfo) = LoadMakesContinuation(this, year, vehicleData).run()

    /** The models of [year] and [make] are fetched and kept under "year make"; then [vehicleData] is shown. */
    suspend fun loadModels(year: String, make: String, vehicleData: VehicleInfo) =
        LoadModelsContinuation(this, year, make, vehicleData).run()

    /** The vehicle being entered, as the option loads hand it on; the same live data as [progressIndicator]. */
    val vehicleInfoEvents: MutableLiveData<VehicleInfo> get() = vehicleInfoData

    /** The dialogs the option loads ask for; the same events as [dialogEvents]. */
    val actionEvents: SingleLiveEvent<VehicleInfoAction> get() = dialogLiveData

    /**
     * Hides the progress indicator before branching, so both success and error leave it hidden.
     * requestState must already be set and be a RoadsideRequestViewModel, or the cast below throws.
     */
    suspend fun fetchRoadsideServices(session: RoadsideSession, groupSize: GroupSize) {
        val roadsideResponse = customerRepository.getSessionServices(session.id)
        shouldShowProgressIndicator.setValue(false)
        when(roadsideResponse) {
            is GuardianBodyResponse.Success ->  {
                (requestState as RoadsideRequestViewModel).setServices(roadsideResponse.data)
                val bundle = bundleOf("wheel-count-key" to groupSize)
                // Only the service of type ALL decides the target. If it is missing, or its
                // experience type is not "WEB", the "ROADSIDE_NATIVE" marker is passed instead of
                // a URL.
                val allServices = roadsideResponse.data.find { it.type == RoadsideServiceType.ALL }
                bundle.putString("road_side_web_exp_url",
                    when(allServices?.experience?.type){
                        "WEB" -> allServices?.experience?.value
                        else -> "ROADSIDE_NATIVE"
                    })
                navigate(R.id.action_vehicleInfo_to_success, bundle)
            }
            is GuardianBodyResponse.Error -> {
                dialogLiveData.setValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
            }
        }
    }

    suspend fun updateVehicle(vehicle: RoadsideVehicle) {
        val guardianVehicle = Vehicle(
            make = vehicle.make,
            model = vehicle.model,
            color = vehicle.color ?: "OTHER",
            year = vehicle.year,
            numberOfWheels = vehicle.numberOfWheels
        )
        val updateVehicleResponse = customerRepository.updateVehicle(guardianVehicle)
        // On error nothing is posted, so observers get no event and no dialog is shown.
        if (updateVehicleResponse is GuardianBodyResponse.Success) {
            (requestState as RoadsideRequestViewModel).vehicle = updateVehicleResponse.data
            val vehicleAddedEvent = VehicleAddedEvent(updateVehicleResponse.data)
            vehicleInfoLiveData.setValue(vehicleAddedEvent)
        }
    }

    suspend fun updateSessionVehicle(session: RoadsideSession, vehicle: RoadsideVehicle): GuardianBodyResponse<RoadsideSession> {
        // Works on a copy, so the caller's session keeps its old vehicle until the shared state is
        // updated on success.
        val updatedRsWithNewSelection = session.copy(vehicle = vehicle)
        val updateSessionResponse = customerRepository.updateRoadsideSession(updatedRsWithNewSelection)
        when (updateSessionResponse) {
            is GuardianBodyResponse.Success -> {
                (requestState as RoadsideRequestViewModel).session = updateSessionResponse.data
                (requestState as RoadsideRequestViewModel).vehicleInfo =
                    vehicleInfoOf(updateSessionResponse.data.vehicle ?: vehicle)
            }
            is GuardianBodyResponse.Error -> {
                // The progress indicator is hidden only on error here. On success it stays visible
                // for the caller's next step.
                shouldShowProgressIndicator.setValue(false)
                dialogLiveData.setValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
            }
        }
        // The response is returned in both branches so the caller can decide what to do next.
        return updateSessionResponse
    }

    /** Two- and three-wheelers have no make list to look up. */
    fun skipsMakeLookup(): Boolean = hasTwoOrThreeWheels()

    fun hasTwoOrThreeWheels(): Boolean{
        return (requestState as RoadsideRequestViewModel).groupSize == GroupSize.TWO_OR_THREE
    }

}
