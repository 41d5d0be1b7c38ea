/*
 * Drives the select-vehicle step of a roadside request: it keeps the screen state, posts one-off
 * effects and list results through two single-event channels, and turns screen events into
 * actions. Picking a saved vehicle writes it into the shared request state; with a session, it
 * then updates the session's vehicle on the server and, on success, fetches the session's services
 * to choose the web or native service screen. Tapping delete records the vehicle before the
 * confirm dialog, because handleDeleteVehicle reads it back to delete it and reload the list. Edit
 * and Done switch the button flags between two modes.
 */
package app.roadside2

import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawLocationParcelable
import vehicleselection.SelectVehicleEvent
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import roadside.GroupSize
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.FeatureFlag
import app.roadside.vehicleInfoOf
import com.onstar.guardian.R
import kotlinx.coroutines.launch

class SelectVehicleViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagProvider,

    ) :
    BaseViewModel(
        dispatcherProvider,
        configuration,
        logoutHelper,
        remoteLogoutRelay,
        customerRepository,
        msalRepository,
        featureFlagProvider
    ) {

    /**
     * Private so only this class posts; effects is the same object, typed for observers.
     */
    private val effectChannel = SingleLiveEvent<SelectVehicleEffect>()
    val effects: SingleLiveEvent<SelectVehicleEffect> = effectChannel

    /**
     * Starts with no vehicles and no request state, showing only New vehicle and Exit, with
     * picking off until the loading action, sent for Done, turns it on.
     */
    val mutableUiState = mutableStateOf(
        SelectVehicleUiState(
            requestState = null,
            savedRoadsideVehicles = emptyList(),
            savedRoadsideVehicle = null,
            showEditButton = false,
            showDoneButton = false,
            showDeleteButton = false,
            showNewVehicleButton = true,
            allowVehicleSelection = false,
            showExitButton = true
        )
    )

    val uiState: State<SelectVehicleUiState> = mutableUiState

    /**
     * Gets the loaded list or the error message from each loadVehicles call, alongside uiState,
     * which gets the list as well.
     */
    private val vehicleListChannel = SingleLiveEvent<SelectVehicleListState>()
    val vehicleList = vehicleListChannel

    override fun shouldShowNavBar(): Boolean {
        return false
    }

    /**
     * Hides the progress indicator first, whatever the outcome, then stores the fetched services
     * in the request state if there is one.
     */
    suspend fun navigateToRoadsideService(session: RoadsideSession) {
        val serviceResponse = customerRepository.getSessionServices(session.id)
        shouldShowProgressIndicator.postValue(false)
        when (serviceResponse) {
            is GuardianBodyResponse.Success -> {
                mutableUiState.value.requestState?.setServices(serviceResponse.data)

                // The service of type ALL decides the route: a WEB experience opens the web screen
                // with its value as the URL, while no ALL service or any other type opens the
                // native service list.
                val all = serviceResponse.data.firstOrNull { it.type == RoadsideServiceType.ALL }
                if (all?.experience?.type == "WEB") {
                    // A WEB experience with an empty URL has nowhere to go, so the screen gets the
                    // error effect.
                    if (all.experience.value.isEmpty()) {
                        effectChannel.postValue(SelectVehicleEffect.Error)
                    } else {
                        navigate(
                            R.id.action_selectVehicle_to_roadsideWeb,
                            bundleOf("road_side_web_url" to all.experience.value)
                        )
                    }

                } else {
                    navigate(R.id.action_selectVehicle_to_selectService)
                }
            }
            is GuardianBodyResponse.Error -> {
                effectChannel.postValue(SelectVehicleEffect.Error)
            }
        }
    }

    /**
     * Passes null to fetchVehicles and ends the loading state on either outcome. Success replaces
     * the list and clears needsRefresh; an error keeps the old list and sets needsRefresh.
     */
    suspend fun loadVehicles() {
        when (val vehicleResult = customerRepository.fetchVehicles(null)) {
            is GuardianBodyResponse.Success -> {
                vehicleListChannel.postValue(VehicleListLoadedState(vehicleResult.data))
                mutableUiState.value = mutableUiState.value.copy(vehicles = vehicleResult.data, isLoading = false, needsRefresh = false)
            }
            is GuardianBodyResponse.Error -> {
                vehicleListChannel.postValue(VehicleListErrorState(vehicleResult.apiError.message))
                mutableUiState.value = mutableUiState.value.copy(isLoading = false, needsRefresh = true)
            }
        }
    }

    /**
     * Sends a copy of the session carrying the new vehicle, null included, and returns the
     * server's answer so the caller can go on only on success.
     */
    suspend fun updateSessionVehicle(
        session: RoadsideSession,
        vehicle: RoadsideVehicle?
    ): GuardianBodyResponse<RoadsideSession> {
        val updatedSession = session.copy(vehicle = vehicle)
        val updateResponse = customerRepository.updateRoadsideSession(updatedSession)
        when (updateResponse) {
            is GuardianBodyResponse.Success -> {
                // The server's session replaces the stored one; the vehicle info falls back to the
                // vehicle sent when the answer carries none.
                mutableUiState.value.requestState?.session = updateResponse.data
                mutableUiState.value.requestState?.vehicleInfo =
                    vehicleInfoOf(updateResponse.data.vehicle ?: vehicle)
            }

            is GuardianBodyResponse.Error -> {
                // An error ends the flow here, so the indicator shown by the caller is hidden at
                // this point.
                shouldShowProgressIndicator.postValue(false)
                effectChannel.postValue(SelectVehicleEffect.Error)
            }
        }
        return updateResponse
    }

    /** The screen's events, as the view model's actions. */
    fun handleEvent(event: SelectVehicleEvent) {
        // AddVehicle maps to called, Edit to initial and Done to loading; Refresh is handled here
        // and never reaches handleUiEvent.
        when (event) {
            SelectVehicleEvent.AddVehicle -> handleUiEvent(SelectVehicleAction.called)
            is SelectVehicleEvent.VehicleSelected -> handleUiEvent(SavedVehicleSelectedEvent(event.vehicle))
            is SelectVehicleEvent.DeleteVehicle -> {
                // Must run before the dialog: it stores the vehicle as savedRoadsideVehicle, which
                // handleDeleteVehicle reads once the user confirms.
                handleUiEvent(DeleteButtonTappedEvent(event.vehicle))
                // The screen's delete dialog; its confirm runs handleDeleteVehicle.
                dialogPresenter.value = DialogRequest(
                    requestKey = "SelectVehicleFragment:roadside-delete-vehicle-dialog-request-key",
                    title = ParcelableInt(R.string.roadside_dialog_deleteVehicle_title),
                    message = RawLocationParcelable(event.vehicle.yearMakeModel),
                    buttons = arrayOf(
                        DialogButton(ParcelableInt(R.string.roadside_dialog_deleteVehicle_confirm), ClickAction.CONFIRM),
                        DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.DISMISS_DIALOG, ButtonStyle.PRIMARY_OUTLINED_INVERTED),
                    ),
                )
            }
            SelectVehicleEvent.Edit -> handleUiEvent(SelectVehicleAction.initial)
            SelectVehicleEvent.Done -> handleUiEvent(SelectVehicleAction.loading)
            SelectVehicleEvent.Refresh -> {
                // isLoading goes up before the load starts; loadVehicles lowers it on either
                // outcome.
                mutableUiState.value = mutableUiState.value.copy(isLoading = true, needsRefresh = false)
                scope.launch { loadVehicles() }
            }
        }
    }

    /**
     * The delete confirmed in its dialog: the vehicle whose delete button was tapped is deleted and
     * the list loads again; a failure shows the screen's delete-failed dialog.
     */
    suspend fun handleDeleteVehicle() {
        // With no vehicle recorded by a delete tap, there is nothing to delete and nothing is
        // shown.
        val id = mutableUiState.value.savedRoadsideVehicle?.id ?: return
        shouldShowProgressIndicator.postValue(true)
        val result = customerRepository.safeApiCall { customerRepository.accountApi.deleteVehicle(id) }
        shouldShowProgressIndicator.postValue(false)
        if (result is app.repository.Success) {
            // The reload brings the list in line with the server; if it fails, its own error path
            // sets needsRefresh.
            loadVehicles()
        } else {
            dialogPresenter.postValue(
                DialogRequest(
                    requestKey = "SelectVehicleFragment:delete-vehicle-request-failed-dialog-request-key",
                    message = ParcelableInt(R.string.error_general),
                    buttons = arrayOf(DialogButton(ParcelableInt(R.string.global_button_dismiss), ClickAction.DISMISS_DIALOG)),
                )
            )
        }
    }

    /**
     * Applies one action: delete taps and vehicle picks carry a vehicle, the others are fixed
     * actions. handleEvent never sends confirming or dismissDialog.
     */
    fun handleUiEvent(selectVehicleUIEvent: SelectVehicleAction) {
        when (selectVehicleUIEvent) {
            is DeleteButtonTappedEvent -> {
                // The vehicle goes out as a SavedVehicleSelectedEffect and is also kept in the
                // state for the delete confirm.
                effectChannel.setValue(SavedVehicleSelectedEffect(selectVehicleUIEvent.vehicle))
                mutableUiState.value = mutableUiState.value.copy(
                    savedRoadsideVehicle = selectVehicleUIEvent.vehicle
                )
            }
            is SavedVehicleSelectedEvent -> {
                // With no request state nothing is stored, vehicle below is null and no session is
                // found, so the pick has no effect.
                mutableUiState.value.requestState?.vehicle = selectVehicleUIEvent.vehicle
                mutableUiState.value.requestState?.groupSize =
                    GroupSize.valueOf(selectVehicleUIEvent.vehicle.numberOfWheels?.name ?: "FOUR")

                // The vehicle sent to the server copies only color, make, model, year and wheel
                // count from the picked one.
                val vehicle = mutableUiState.value.requestState?.vehicle?.let {
                    RoadsideVehicle(
                        color = it.color,
                        make = it.make,
                        model = it.model,
                        year = it.year,
                        numberOfWheels = it.numberOfWheels
                    )
                }
                val session = mutableUiState.value.requestState?.session
                // Without a session only the request state changes. With one, the indicator shown
                // here is hidden by navigateToRoadsideService or by the error branch of
                // updateSessionVehicle.
                if (session != null) {
                    shouldShowProgressIndicator.postValue(true)
                    scope.launch {
                        // With the vehicle on the session, the services it offers are next.
                        val updated = updateSessionVehicle(session, vehicle)
                        if (updated is GuardianBodyResponse.Success) navigateToRoadsideService(updated.data)
                    }
                }
            }
            // Edit mode: only Done and Delete show, and rows cannot be picked.
            SelectVehicleAction.initial -> {
                mutableUiState.value = mutableUiState.value.copy(
                    showEditButton = false,
                    showDoneButton = true,
                    showDeleteButton = true,
                    showNewVehicleButton = false,
                    showExitButton = false,
                    allowVehicleSelection = false
                )
            }
            // Normal mode, the reverse of initial: Edit, New vehicle and Exit show, Delete and
            // Done hide, and rows can be picked.
            SelectVehicleAction.loading -> {
                mutableUiState.value = mutableUiState.value.copy(
                    showEditButton = true,
                    showDoneButton = false,
                    showDeleteButton = false,
                    showNewVehicleButton = true,
                    showExitButton = true,
                    allowVehicleSelection = true
                )
            }
            SelectVehicleAction.called -> {
                // With the ROADSIDE flag on, adding opens the vehicle info screen; otherwise it
                // opens the wheel count screen, with add-new-vehicle-key set to true.
                if (isFeatureFlagEnabled(FeatureFlag.ROADSIDE)) {
                    navigate(R.id.action_selectVehicle_to_vehicleInfo)
                } else {
                    navigate(
                        R.id.action_selectVehicle_to_wheelCount,
                        bundleOf("add-new-vehicle-key" to true)
                    )
                }
            }
            SelectVehicleAction.confirming -> effectChannel.setValue(VehicleSelectedState.instance)
            SelectVehicleAction.dismissDialog -> effectChannel.setValue(SelectVehicleEffect.Exit)
        }
    }

    /**
     * Each of the three only forwards to the instance method of the same name on the given view
     * model and returns its result.
     */
    companion object {
        /** The static forms the vehicle frames resume through. */
        @JvmStatic
        suspend fun updateSessionVehicle(viewModel: SelectVehicleViewModel, session: RoadsideSession, vehicle: RoadsideVehicle?) =
            viewModel.updateSessionVehicle(session, vehicle)

        @JvmStatic
        suspend fun navigateToRoadsideService(viewModel: SelectVehicleViewModel, session: RoadsideSession) =
            viewModel.navigateToRoadsideService(session)

        @JvmStatic
        suspend fun loadVehicles(viewModel: SelectVehicleViewModel) = viewModel.loadVehicles()
    }
}
