/*
 * Hosts the vehicle details form of the roadside flow, where year, make, model and color are each
 * picked on another screen and returned here as a fragment result. onCreateView wires the screen's
 * view model to the shared, nav-graph-scoped roadside view model, which supplies the wheel count
 * and the cached make and model lists. onViewCreated then builds the call helper and starts
 * loading the initial request data. onFragmentResult rebuilds the VehicleInfo live value from each
 * pick, dropping fields that depend on the changed one. It sets that value directly when the
 * needed option list is cached, or launches a load otherwise. Dialog events from the view model
 * lead to the request error screen.
 */
package com.gm.guardian.ui.roadside.vehicleInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import app.binding2.VehicleInfoBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import results.FragmentResultHandler
import app.roadside.RoadsidePhoneCallHelper
import roadside.RoadsideViewModel
import app.roadside.VehicleColor
import app.roadside.vehicleinfo.VehicleInfo
import app.roadside.vehicleinfo.VehicleInfoObserver

class VehicleInfoFragment :
        BaseFragment<VehicleInfoViewModel, VehicleInfoBinding>(),
        FragmentResultHandler {

    val roadsideViewModel: RoadsideViewModel by navGraphViewModels(R.id.roadside_nav_graph) {
        viewModelFactory
    }

    private lateinit var exitHelper: NavigationExitHelper

    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    private lateinit var phoneCallHandler: RoadsidePhoneCallHelper

    /** The call helper under the name the screen's event observer uses. */
    val phoneCallHelper: RoadsidePhoneCallHelper get() = phoneCallHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the exit menu never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Relies on exitHelper, which onCreateView sets.
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_vehicle_info, container, false)
        dataBinding = VehicleInfoBinding.bind(view)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelProvider(this, viewModelFactory).get(VehicleInfoViewModel::class.java)

        exitHelper = NavigationExitHelper(
                this@VehicleInfoFragment,
                "VehicleInfoFragment",
                FlowType.ROAD_SIDE_FLOW
        )

        // The shared roadside view model backs both the wheel count and the cached vehicle options
        viewModel.roadsideData = roadsideViewModel
        // The later casts of roadsideData and vehicleOptionsCache to RoadsideViewModel hold
        // because both are assigned that same instance here.
        viewModel.vehicleOptionsCache = roadsideViewModel
        dataBinding.viewModel = viewModel

        setVehicleInfoObservers()
        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phoneCallHandler = RoadsidePhoneCallHelper(
                this,
                phoneCallUtil,
                roadsideViewModel.countryCode,
                exitHelper,
        )

        val vehicleInfoViewModel = viewModel
        // Runs in the view model's own scope, not in a fragment lifecycle scope.
        vehicleInfoViewModel.scope.launch {
            vehicleInfoViewModel.getInitialRequestData()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {

        when (requestKey) {

            "vehicle-color" -> {
                // The result string must be present and must name a VehicleColor constant, or this
                // line throws.
                val selectedColor = VehicleColor.valueOf(result.getString("result")!!)
                val vehicleInfoViewModel = viewModel
                val vehicleInfoData = vehicleInfoViewModel.vehicleInfoData
                val current = vehicleInfoData.value!!
                // A color is applied only when year, make and model are all set and it differs
                // from the current color; otherwise the result is dropped.
                val year = current.year ?: return
                val make = current.make ?: return
                val model = current.model
                if (model == null || selectedColor == current.color) {
                    return
                }
                val wheelCount = (vehicleInfoViewModel.roadsideData as RoadsideViewModel).wheelCount
                vehicleInfoData.value = VehicleInfo(year, make, model, selectedColor, wheelCount)
            }

            "vehicle-year" -> {
                val selectedYear = result.getString("result")!!
                val vehicleInfoViewModel = viewModel
                val vehicleInfoData = vehicleInfoViewModel.vehicleInfoData
                // Picking the year already shown changes nothing.
                if (selectedYear == vehicleInfoData.value!!.year) {
                    return
                }
                val wheelCount = (vehicleInfoViewModel.roadsideData as RoadsideViewModel).wheelCount
                // A new year clears make, model and color, since they depend on the year. For
                // example, 2019 with a make, model and red becomes VehicleInfo(2020, null, null,
                // null, wheelCount) when 2020 is picked.
                val newInfo = VehicleInfo(selectedYear, null, null, null, wheelCount)
                // When skipsMakeLookup is true, the cleared info is set without consulting the
                // make cache.
                if (vehicleInfoViewModel.skipsMakeLookup()) {
                    vehicleInfoData.value = newInfo
                    return
                }
                val optionsCache = vehicleInfoViewModel.vehicleOptionsCache as RoadsideViewModel
                // Makes for this year are already cached
                if (optionsCache.makesByYear[selectedYear] != null) {
                    vehicleInfoData.value = newInfo
                    return
                }
                // Otherwise the makes for the year are loaded, with the prepared info passed
                // along.
                vehicleInfoViewModel.scope.launch {
                    vehicleInfoViewModel.loadMakes(selectedYear, newInfo)
                }
            }

            "vehicle-make" -> {
                val selectedMake = result.getString("result")!!
                val vehicleInfoViewModel = viewModel
                val vehicleInfoData = vehicleInfoViewModel.vehicleInfoData
                val current = vehicleInfoData.value!!
                val year = current.year
                // A make needs a year first; picking the current make again is ignored.
                if (year == null || selectedMake == current.make) {
                    return
                }
                val wheelCount = (vehicleInfoViewModel.roadsideData as RoadsideViewModel).wheelCount
                // Only the year, the new make and the wheel count are passed, so the previous
                // model and color are not carried over.
                val newInfo = VehicleInfo(year, selectedMake, wheelCount)
                val optionsCache = vehicleInfoViewModel.vehicleOptionsCache as RoadsideViewModel
                // Models for this year and make are already cached
                if (optionsCache.modelsByYearAndMake["$year $selectedMake"] != null) {
                    vehicleInfoData.value = newInfo
                    return
                }
                vehicleInfoViewModel.scope.launch {
                    vehicleInfoViewModel.loadModels(year, selectedMake, newInfo)
                }
            }

            "vehicle-model" -> {
                val selectedModel = result.getString("result")!!
                val vehicleInfoViewModel = viewModel
                val vehicleInfoData = vehicleInfoViewModel.vehicleInfoData
                val current = vehicleInfoData.value!!
                // A model needs both year and make; picking the current model again is ignored.
                val year = current.year ?: return
                val make = current.make
                if (make == null || selectedModel == current.model) {
                    return
                }
                val wheelCount = (vehicleInfoViewModel.roadsideData as RoadsideViewModel).wheelCount
                // The current color is not passed into the rebuilt info.
                vehicleInfoData.value = VehicleInfo(year, make, selectedModel, wheelCount)
            }

            else -> super.onFragmentResult(requestKey, result)
        }
    }

    private fun setVehicleInfoObservers() {

        viewModel.vehicleInfoLiveData.observe(viewLifecycleOwner, VehicleInfoObserver(this, 0))

        viewModel.checkForRequestInProgress.observe(viewLifecycleOwner) {
        }

        viewModel.dialogEvents.observe(viewLifecycleOwner) {
            // Navigates only when consume() returns true for the event.
            if (it.consume()) {
                findNavController()
                        .navigate(VehicleInfoFragmentDirections.actionVehicleInfoToRequestError())
            }
        }
    }
}
