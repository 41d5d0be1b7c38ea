/*
 * A confirmation screen that shows the chosen service and the vehicle, and places the vehicle's
 * location on a fixed map. onCreateView copies the vehicle location, selected service, session and
 * vehicle from the nav graph's shared state into ConfirmDetailsViewModel, and fails with
 * IllegalStateException if any of them is missing. It then maps the view model's events to
 * navigation, results, errors and toasts. The map is requested asynchronously: onMapReady centres
 * it on the vehicle and adds a marker whenever TerminationStateHandler emits a bitmap. exitHelper
 * is created in onCreateView, before the menu and the call helper use it.
 */
package com.gm.guardian.ui.roadside.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import app.binding2.StatusCardBinding
import com.gm.guardian.data.remote.guardian.model.roadside.displayString
import com.gm.guardian.data.remote.guardian.model.roadside.latLng
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.onstar.guardian.R
import javax.inject.Inject
import rendering.TerminationStateHandler
import app.roadside.RoadsidePhoneCallHelper
import roadside.RoadsideRequestStateViewModel
import roadsideconfirm.ConfirmDetailsViewModel
import roadsideconfirm.VehicleInfo
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class ConfirmDetailsFragment : BaseFragment<ConfirmDetailsViewModel, StatusCardBinding>(),
        FragmentResultListener, OnMapReadyCallback {
    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil
    /**
     * Created in onCreateView. The options menu, error events and callHelper all use it
     * afterwards.
     */
    lateinit var exitHelper: NavigationExitHelper
    /**
     * Built in onViewCreated, so it is not available inside onCreateView.
     */
    lateinit var callHelper: RoadsidePhoneCallHelper

    /**
     * Shared with the other fragments of roadside_nav_graph, which fill in the values this screen
     * reads.
     */
    private val requestStateModel: RoadsideRequestStateViewModel by navGraphViewModels(
            R.id.roadside_nav_graph
    ) { viewModelFactory }

    /** The roadside request state of the nav graph, as the screen's observers read it. */
    val roadsideViewModel: RoadsideRequestStateViewModel get() = requestStateModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the exit menu does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_confirm_details, container, false).also {
        dataBinding = StatusCardBinding.bind(it)
        dataBinding.lifecycleOwner = this
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(ConfirmDetailsViewModel::class.java)
        exitHelper = NavigationExitHelper(this, "ConfirmDetailsFragment", FlowType.ROAD_SIDE_FLOW)

        // All four values must already be in the shared state when this screen opens. checkNotNull
        // also throws IllegalStateException, so each missing value fails the same way, before any
        // view model field is left half set.
        val source = requestStateModel
        with(viewModel) {
            vehicleLocation = source.vehicleLocation ?: throw IllegalStateException(
                    "Required vehicle location not set."
            )
            localService = checkNotNull(source.selectedService) { "Required service not set." }
            existingSession = source.session ?: throw IllegalStateException(
                    "Required session not set."
            )

            val sourceVehicle = source.vehicleInfo
                    ?: throw IllegalStateException("Required vehicle not set.")
            // The argument order must match VehicleInfo's constructor. It mixes the location text,
            // the service's icon, subtitle and title resources, and the vehicle's color and
            // description.
            vehicleInfo = VehicleInfo(
                    vehicleLocation.displayString(),
                    localService.iconRes,
                    localService.subtitleRes,
                    localService.titleRes,
                    sourceVehicle.color,
                    sourceVehicle.description
            )

            events.observe(
                    viewLifecycleOwner,
                    Observer {
                        when (it) {
                            is ConfirmSpecifics -> {
                                // Example: a session whose details are already set pops to the top
                                // of the stack. With null details, the screen navigates through
                                // actionInsuranceInfo instead.
                                val details = existingSession.details
                                if (details != null) {
                                    popToTop()
                                } else {
                                    navigate(
                                            ConfirmDetailsFragmentDirections.actionInsuranceInfo()
                                    )
                                }
                            }
                            is Cancel -> {
                                // Cancel and PreviousPage both set result 0 with no data before
                                // leaving. Cancel pops to the top, while PreviousPage pops one
                                // step.
                                setResult(0, null)
                                popToTop()
                            }
                            is ErrorEvent -> exitHelper.displayError()
                            is Info -> showToast(it.messageRes)
                            is PreviousPage -> {
                                setResult(0, null)
                                popBack()
                            }
                        }
                    }
            )
        }
        // The qualified this is needed because, inside apply, viewModel names the binding's
        // property.
        dataBinding.apply {
            viewModel = this@ConfirmDetailsFragment.viewModel
        }

        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }.let { dataBinding.root }

    /**
     * With every control and gesture disabled, the map acts as a fixed picture of the vehicle's
     * location.
     */
    override fun onMapReady(map: GoogleMap) {
        with(map.uiSettings) {
            isCompassEnabled = false
            isIndoorLevelPickerEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
            setAllGesturesEnabled(false)
        }

        // Top padding of map_marker_body_height moves the camera target down by that many pixels,
        // which leaves room above the point for the marker body.
        map.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.map_marker_body_height),
                0,
                0
        )

        val latLng = viewModel.vehicleLocation.latLng()
        // Zoom level 18 is a close street-level view, placed on the padded centre.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))

        // A new handler is built each time the map becomes ready. Its output flow is observed as
        // LiveData with the view's lifecycle.
        val popupController = TerminationStateHandler(
                requireContext(),
                viewModel.userProfile,
                viewModel.customerNumber
        )
        popupController.controllerResult.asLiveData().observe(
                viewLifecycleOwner, Observer {
            // Each emitted bitmap becomes the icon of a marker at the vehicle's position.
            map.addMarker(
                    MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(it))
            )
        }
        )
    }

    /**
     * A null from the exit helper means the item is not an exit item, so the default handling
     * decides.
     */
    override fun onOptionsItemSelected(item: MenuItem) = exitHelper.onMenuItemSelected(item)
            ?: super.onOptionsItemSelected(item)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // exitHelper must already be set by onCreateView, because the helper takes it together
        // with the shared country code.
        callHelper = RoadsidePhoneCallHelper(
                this,
                phoneCallUtil,
                requestStateModel.countryCode,
                exitHelper
        )
    }
}
