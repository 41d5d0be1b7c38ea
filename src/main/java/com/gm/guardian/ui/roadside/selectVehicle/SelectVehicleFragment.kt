/*
 * Builds a Compose screen listing the vehicles available for a roadside request. Its events go to
 * SelectVehicleViewModel.handleEvent, and the view model's navigation effects are followed.
 * onCreateView seeds the UI state from the vehicles cached in the shared RoadsideRequestViewModel,
 * or flags a refresh when none are cached. It also creates the exit helper, registers the dialog
 * result keys and writes each loaded vehicle list back to that shared state. onViewCreated then
 * builds the phone call helper from the exit helper and the request's country code.
 * onFragmentResult handles the delete-confirm, delete-failed and assistance dialogs.
 */
package com.gm.guardian.ui.roadside.selectVehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import common.ScreenTitle
import components.OutlinedActionButton
import components.PrimaryButton
import components.VehicleCard
import app.compat.AppUtils.Companion.parseResultEnum as getClickAction
import dialog.ClickAction
import javax.inject.Inject
import kotlinx.coroutines.launch
import lifecycle.FragmentResultListener as LifecycleCallbacks
import app.roadside.RequestState
import app.roadside.RoadsideRequestViewModel
import app.roadside.RoadsidePhoneCallHelper
import roadsideui.RoadsideHeader
import theme.ButtonTextColor
import theme.CardBackgroundColor
import vehicleselection.SelectVehicleEvent
import app.roadside2.SelectVehicleUiState
import app.roadside2.VehicleListLoadedState
import app.roadside2.copy
import app.roadside2.isDeleteEnabled
import app.roadside2.isSelectable
import app.roadside2.selectedVehicle
import app.roadside2.vehicles
import app.roadside2.SelectVehicleViewModel
import viewmodel.ViewModelFactoryProvider

class SelectVehicleFragment : BaseFragment<SelectVehicleViewModel, ViewDataBinding>(), LifecycleCallbacks {

    // Shared with the other roadside screens through the navigation graph
    val requestState: RequestState by navGraphViewModels<RoadsideRequestViewModel>(R.id.roadside_nav_graph) { viewModelFactory }

    /**
     * Injected, and passed into phoneCallHelper in onViewCreated.
     */
    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    /**
     * Assigned in onCreateView, which runs before onViewCreated needs it for phoneCallHelper.
     */
    lateinit var exitHelper: NavigationExitHelper

    /**
     * Assigned in onViewCreated. The assistance button and the assistance dialog result both call
     * it, and any use before then throws UninitializedPropertyAccessException.
     */
    lateinit var phoneCallHelper: RoadsidePhoneCallHelper

    companion object {
        private const val TAG = "SelectVehicleFragment"

        /**
         * Each key embeds TAG. For example, kAssistanceDialogKey is
         * "SelectVehicleFragment:assistance-dialog-request-key". onCreateView registers these keys
         * and onFragmentResult matches them.
         */
        internal const val kDeleteVehicleRequestKey =
            "$TAG:roadside-delete-vehicle-dialog-request-key"
        internal const val kDeleteVehicleRequestFailedKey =
            "$TAG:delete-vehicle-request-failed-dialog-request-key"
        internal const val kAssistanceDialogKey =
            "$TAG:assistance-dialog-request-key"
    }

    @Composable
    private fun AddVehicleButton(eventHandler: (SelectVehicleEvent) -> Unit) {
        // A 1dp white outline. A click sends AddVehicle to the event handler.
        OutlinedActionButton(
            stringResource(R.string.roadside_label_newVehicle),
            BorderStroke(1.dp, SolidColor(Color.White)),
            { eventHandler(SelectVehicleEvent.AddVehicle) }
        )
    }

    @Composable
    private fun SelectVehicleScreen(
        eventHandler: (SelectVehicleEvent) -> Unit,
        vehicles: List<Vehicle>?,
        uiState: SelectVehicleUiState
    ) {
        Column {
            // The header reads its restart, loading and refresh flags from viewModel.uiState
            // directly, not from the uiState parameter.
            RoadsideHeader(
                eventHandler,
                viewModel.uiState.value.isFromRestart,
                viewModel.uiState.value.isLoading,
                viewModel.uiState.value.needsRefresh
            )
            ScreenTitle(stringResource(R.string.roadside_title_selectVehicle))
            // The list must be non-null here. A null vehicles list makes the !! throw during
            // composition.
            VehicleList(eventHandler, vehicles!!, uiState)
        }
    }

    @Composable
    private fun VehicleRow(
        eventHandler: (SelectVehicleEvent) -> Unit,
        vehicle: Vehicle,
        isSelected: Boolean,
        uiState: SelectVehicleUiState
    ) {
        // The delete icon is active only on the selected row, and only while deletion is enabled.
        // isSelectable applies to every row alike.
        VehicleCard(
            vehicle.yearMakeModel,
            vehicle.color,
            painterResource(R.drawable.ic_icon_delete),
            "Delete",
            isSelected && uiState.isDeleteEnabled,
            uiState.isSelectable,
            { eventHandler(SelectVehicleEvent.VehicleSelected(vehicle)) },
            { eventHandler(SelectVehicleEvent.DeleteVehicle(vehicle)) }
        )
    }

    @Composable
    fun NeedAssistanceButton() {
        // The call is placed with null, the same as the CALL result of the assistance dialog.
        PrimaryButton(
            stringResource(R.string.roadside_button_needAssistance),
            TextStyle.Default.copy(color = ButtonTextColor),
            FontWeight.Bold,
            { phoneCallHelper.placeCall(null) }
        )
    }

    @Composable
    fun VehicleList(
        eventHandler: (SelectVehicleEvent) -> Unit,
        listOfVehicles: List<Vehicle>,
        selectVehicleUIState: SelectVehicleUiState
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = dimensionResource(R.dimen.spacing_medium))
        ) {
            // weight(1f) lets the list fill the space left above the optional assistance button.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(R.dimen.view_card_height))
                    .background(CardBackgroundColor, RectangleShape)
            ) {
                // Rows are compared with ==, so any vehicle equal to selectedVehicle is drawn as
                // selected.
                items(listOfVehicles) { vehicle ->
                    VehicleRow(
                        eventHandler,
                        vehicle,
                        vehicle == selectVehicleUIState.selectedVehicle,
                        selectVehicleUIState
                    )
                }
                // The add button is the last item of the lazy list, so it scrolls along with the
                // vehicles.
                item { AddVehicleButton(eventHandler) }
            }
            // The assistance button appears only while the ROADSIDE feature flag is off.
            if (!viewModel.isFeatureFlagEnabled(FeatureFlag.ROADSIDE)) {
                NeedAssistanceButton()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory)
            .get(SelectVehicleViewModel::class.java)

        // These are the vehicles cached in the shared request state. Null or empty means none are
        // cached yet.
        val services = requestState.services.value
        val vehicles = services?.toList()

        val uiState = viewModel.mutableUiState
        // For example, with two cached vehicles the state lists them, with isFromRestart true,
        // deletion off and rows selectable. With null or empty services, isFromRestart and
        // isLoading are false and needsRefresh is true, and the vehicle list keeps its earlier
        // value.
        if (vehicles != null && vehicles.isNotEmpty())
            uiState.value = uiState.value.copy(
                vehicles = vehicles,
                isFromRestart = true,
                isDeleteEnabled = false,
                isSelectable = true
            )
        else
            uiState.value = uiState.value.copy(
                isFromRestart = false,
                isLoading = false,
                needsRefresh = true
            )

        // The composable gets handleEvent as its event sink, along with the current vehicles and
        // UI state.
        val view = ComposeView(requireContext()).apply {
            setContent {
                SelectVehicleScreen(
                    viewModel::handleEvent,
                    viewModel.uiState.value.vehicles,
                    viewModel.uiState.value
                )
            }
        }

        // Created here so that it exists before onViewCreated passes it to
        // RoadsidePhoneCallHelper.
        exitHelper = NavigationExitHelper(
            this@SelectVehicleFragment,
            TAG,
            FlowType.ROAD_SIDE_FLOW
        )

        // Results posted under these three keys reach onFragmentResult below.
        setFragmentResultListeners(
            kAssistanceDialogKey,
            kDeleteVehicleRequestKey,
            kDeleteVehicleRequestFailedKey,
        )

        // A VehicleListLoadedState stores its roadside vehicles in the shared services, where the
        // next onCreateView finds them. Any other state sets services to null.
        viewModel.vehicleList.observe(viewLifecycleOwner) { vehicleList ->
            requestState.services.value = (vehicleList as? VehicleListLoadedState)?.roadsideVehicles
        }
        // Each effect is a navigation direction, followed from the view this method returns.
        viewModel.effects.observe(viewLifecycleOwner) { direction ->
            view.findNavController().navigate(direction)
        }

        return view
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The click action is read once from the result bundle and then interpreted per key.
        val clickAction = getClickAction(result)
        when (requestKey) {
            kDeleteVehicleRequestKey -> {
                when (clickAction) {
                    ClickAction.CONFIRM -> {
                        val selectVehicleViewModel = viewModel
                        // On confirm, the delete runs in the view model's scope, so the result
                        // handler returns at once.
                        selectVehicleViewModel.scope.launch { selectVehicleViewModel.handleDeleteVehicle() }
                    }
                    // Dismissing does nothing. Any other action is only logged.
                    ClickAction.DISMISS_DIALOG -> Unit
                    else -> logUnhandledOnFragmentResultDialogAction(
                        TAG,
                        requestKey,
                        clickAction
                    )
                }
            }
            kDeleteVehicleRequestFailedKey -> {
                // The failure dialog expects only a dismiss. Other actions are logged.
                when (clickAction) {
                    ClickAction.DISMISS_DIALOG -> Unit
                    else -> logUnhandledOnFragmentResultDialogAction(
                        TAG,
                        requestKey,
                        clickAction
                    )
                }
            }
            kAssistanceDialogKey -> {
                when (clickAction) {
                    ClickAction.CALL -> {
                        // The same call the assistance button places.
                        phoneCallHelper.placeCall(null)
                    }
                    ClickAction.CLOSE -> Unit
                    else -> logUnhandledOnFragmentResultDialogAction(
                        TAG,
                        requestKey,
                        clickAction
                    )
                }
            }
            else -> super.onFragmentResult(requestKey, result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs exitHelper from onCreateView and the country code from the shared request state.
        phoneCallHelper =
            RoadsidePhoneCallHelper(
                this@SelectVehicleFragment,
                phoneCallUtil,
                requestState.getCountryCode(),
                exitHelper
            )

        val uiState = viewModel.mutableUiState
        // After the view is created, the UI state is given the shared request state through a
        // copy.
        uiState.value = uiState.value.copy(requestState = this@SelectVehicleFragment.requestState)
    }

}
