/*
 * Shows a map whose controls and gestures are all turned off, passes camera movement to
 * SelectLocationViewModel, and stores the chosen location in the roadside request state before
 * moving on to the confirm-details screen. onCreateView creates the view model, gives it the
 * shared request state, starts its setup and asks for the map without waiting. onMapReady then
 * keeps the map, attaches the camera listeners, marks the view model ready and asks it to emit a
 * camera position. Camera events and view state come back through SelectLocationObserver, and the
 * avatar is loaded once the view exists.
 */
package com.gm.guardian.ui.roadside.selectLocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.avatar.AvatarModel
import base.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.onstar.guardian.R
import components.drawableToBitmap
import databinding.RoadsideLocationBinding
import kotlinx.coroutines.launch
import lifecycle.FragmentResultListener as LifecycleCallbacks
import app.address.SelectLocationObserver
import app.address.SelectLocationViewModel
import app.roadside.RequestState
import app.roadside.RoadsideRequestViewModel
import viewmodel.ViewModelFactoryProvider

/**
 * This fragment is responsible for launching the Google Map View to fetch the needed location
 *
 */
class SelectLocationFragment :
    BaseFragment<SelectLocationViewModel,
        RoadsideLocationBinding>(), LifecycleCallbacks, OnMapReadyCallback {

    // Shared with the other roadside screens through the navigation graph
    private val requestState: RequestState by navGraphViewModels<RoadsideRequestViewModel>(R.id.roadside_nav_graph) { viewModelFactory }

    /**
     * Null until onMapReady stores the map that getMapAsync delivers.
     */
    var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getDrawable returns null if the resource can't be loaded, and the !! below then throws,
        // so the fragment fails to create.
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.set_location_debug_marker,
            null
        )
        BitmapDescriptorFactory.fromBitmap(drawableToBitmap(drawable!!))!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_location, container, false)

        // The binding wraps the view inflated just above, and that view is what onCreateView
        // returns.
        dataBinding = RoadsideLocationBinding.bind(view)

        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        dataBinding.lifecycleOwner = this

        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(SelectLocationViewModel::class.java)

        val stepDetector = viewModel

        // This must be set before setup is launched, so that setup can read the shared request
        // state.
        stepDetector.requestState = requestState

        // setup runs in the view model's scope, so onCreateView goes on without waiting for it.
        stepDetector.scope.launch { stepDetector.setup() }

        dataBinding.viewModel = viewModel

        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        // The button can be pressed only while the view model reports a usable location.
        viewModel.selectedLocationEnabled.observe(viewLifecycleOwner) { enabled ->
            dataBinding.setLocationButton.isEnabled = enabled
        }
        // The settled location becomes the request's, and its details are confirmed next.
        dataBinding.setLocationButton.setOnClickListener {
            (requestState as RoadsideRequestViewModel).vehicleLocation = viewModel.vehicleLocation
            findNavController().navigate(R.id.nav_fragment_confirm_details)
        }
        // The camera moves and the title and gesture switches of the view state.
        viewModel.cameraPositionEvent.observe(viewLifecycleOwner, SelectLocationObserver(this, 0))
        viewModel.uiState.observe(viewLifecycleOwner, SelectLocationObserver(this, 1))
        // When the vehicle is removed, this screen leaves by popping the back stack.
        viewModel.vehicleRemoved.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        return dataBinding.root
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        // disable all map gestures
        val settings = map.uiSettings
        settings.setCompassEnabled(false)
        settings.setIndoorLevelPickerEnabled(false)
        settings.setMapToolbarEnabled(false)
        settings.setMyLocationButtonEnabled(false)
        settings.setZoomControlsEnabled(false)
        settings.setAllGesturesEnabled(false)

        // The Maps SDK calls this for any camera move, whether from a gesture or from code. The
        // reason it passes is ignored here.
        map.setOnCameraMoveStartedListener {
            viewModel.userHasMovedMap()
        }

        // After each move settles, the view model gets the map and this fragment to work out the
        // new location.
        map.setOnCameraIdleListener {
            viewModel.onCameraIdle(map, this)
        }

        // The ready flag is set before the first emit, because camera events need a map to apply
        // to.
        viewModel.isReady = true
        viewModel.emitCameraPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TalkBack users hear the screen name when the view appears.
        view.announceForAccessibility(getString(R.string.nav_label_setLocation))

        // The avatar flow is turned into LiveData tied to the view lifecycle, so updates stop once
        // the view is destroyed.
        AvatarModel(requireContext(), viewModel.userProfile, viewModel.profileId).avatarFlow.asLiveData()
            .observe(viewLifecycleOwner) { avatar ->
                dataBinding.profileImage.setImageDrawable(avatar)
            }
    }
}
