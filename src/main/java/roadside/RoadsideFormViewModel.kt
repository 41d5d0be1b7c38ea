package roadside

import androidx.lifecycle.MutableLiveData
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.util.FeatureFlagProvider
import app.roadside.vehicleInfoOf
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.roadside.RequestState
import app.roadside.RoadsideRequestViewModel
import roadside.RoadsideAction as NavigationState

class RoadsideFormViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {
    var advisorRequired: Boolean? = null
    /** Set when the flow adds a new vehicle: the next step is the vehicle info form. */
    var advisorAvailable: Boolean? = null
    var secondaryAnswer: Boolean? = null
    /**
     * Must be set before submitVehicle, fetchServices or the coroutine run; every use casts it to
     * RoadsideRequestViewModel, so any other RequestState throws ClassCastException.
     */
    lateinit var requestState: RequestState

    private val repository: GuardianRemoteRepository = customerRepository
    private val selection: MutableLiveData<GroupSize?> = MutableLiveData(null)
    val selectionState: MutableLiveData<GroupSize?> = selection
    /** The id of the checked wheel-count option; its binding keeps it in step with the radio group. */
    val checkedOptionId: MutableLiveData<Int?> = MutableLiveData(null)
    val detailsState: MutableLiveData<Any?> = MutableLiveData(null)
    private val navigationStateLiveData: MutableLiveData<NavigationState> = MutableLiveData(NavigationState.NONE)
    val navigationState: MutableLiveData<NavigationState> = navigationStateLiveData
    private val advisor = SingleLiveEvent<AdvisorCallOption>()
    val advisorEvent: SingleLiveEvent<AdvisorCallOption> = advisor

    /**
     * Clears the progress flag on every outcome because this is the last call of the submit
     * sequence. Success stores the services on the request state; error emits CALL_ADVISOR. The
     * response is returned so the caller can stop.
     */
    suspend fun fetchServices(session: RoadsideSession): GuardianBodyResponse<*> {
        val response = repository.getSessionServices(session.id)
        shouldShowProgressIndicator.postValue(false)
        if (response is GuardianBodyResponse.Success) {
            (requestState as RoadsideRequestViewModel).updateServices(response.data)
        } else if (response is GuardianBodyResponse.Error) {
            advisor.postValue(AdvisorCallOption.CALL_ADVISOR)
        }
        return response
    }

    /**
     * Sends a copy of the session with the vehicle attached, leaving the passed session as it was.
     * On success the server's session replaces the stored one.
     */
    suspend fun submitVehicle(session: RoadsideSession, vehicle: RoadsideVehicle): GuardianBodyResponse<*> {
        val response = repository.updateRoadsideSession(session.copy(vehicle = vehicle))
        if (response is GuardianBodyResponse.Success) {
            val data = response.data
            (requestState as RoadsideRequestViewModel).session = data
            // Prefer the vehicle returned by the server over the submitted one.
            (requestState as RoadsideRequestViewModel).vehicleDetails = vehicleInfoOf(data.vehicle ?: vehicle)
        } else if (response is GuardianBodyResponse.Error) {
            // The caller returns without calling fetchServices after an error, so the progress
            // flag must be cleared here.
            shouldShowProgressIndicator.postValue(false)
            advisor.postValue(AdvisorCallOption.CALL_ADVISOR)
        }
        return response
    }

    fun select(selection: GroupSize) {
        this.selection.setValue(selection)
        updateNavigationState()
    }

    /**
     * SIX stays NONE until advisorRequired is set; call this again after setting it, since
     * select only recomputes when a selection is made.
     */
    fun updateNavigationState() {
        val state = when (selectionState.value) {
            null -> NavigationState.NONE
            GroupSize.FOUR -> NavigationState.NEXT
            GroupSize.SIX -> when (advisorRequired) {
                true -> NavigationState.CALL_ADVISOR
                false -> NavigationState.NEXT
                null -> NavigationState.NONE
            }
            GroupSize.TWO_OR_THREE, GroupSize.EIGHT_PLUS -> NavigationState.CALL_ADVISOR
        }
        navigationStateLiveData.setValue(state)
    }

    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }
}
