/*
 * Lets the user place a saved location on a map and pick its geofence radius with a seek bar.
 * onCreateView loads the request and flags from the arguments, turns the stored radius into seek
 * bar units and initialises the HERE SDK through AppUtil. onViewCreated wires up the search
 * toolbar, the prediction list and the seek bar, and onMapReady then adds the hidden circle and
 * zooms to the chosen radius. The request always holds the radius in meters, while the seek bar,
 * its limits and its label use feet when imperial units apply. When a drag ends, the new radius is
 * written to the request, the circle and the camera.
 */
package com.gm.guardian.ui.savedLocations.setLocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import base.BaseFragment
import app.binding2.SetLocationBinding
import app.bindings.FunctionRefAdapter
import app.background2.SwitchClickListener
import lifecycle.FragmentResultListener
import app.roadside.AppUtil
import viewmodel.ViewModelFactoryProvider
import kotlin.jvm.internal.Ref
import app.dispatch6.ActionHandler
import app.dispatch6.CameraMoved
import app.dispatch6.FocusChangeHandler
import app.dispatch6.PredictionAdapter
import app.dispatch6.SearchTextWatcher
import app.dispatch6.SetLocationObserver
import app.dispatch6.SetLocationViewModel
import app.dispatch6.initialCamera
import savedlocation.SavedLocationBaseViewModel
import app.safety.ErrorGuard
import views.TextViewUtils

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.withRadius
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.DistanceUtil
import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawLocationParcelable
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.search.SearchEngine
import app.home.markerIcon
import com.onstar.guardian.R

import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class SetLocationFragment :
    BaseFragment<SetLocationViewModel, SetLocationBinding>(),
    FragmentResultListener, OnMapReadyCallback, SeekBar.OnSeekBarChangeListener {

    lateinit var map: GoogleMap

    lateinit var circle: Circle
    lateinit var seekBar: SeekBar

    /**
     * Map container width in pixels, measured in onMapReady and used by zoomToRadius; it is zero
     * until then.
     */
    var mapWidth: Int = DEFAULT_ZERO
    var isLoaded: Boolean = false
    lateinit var searchResultsAdapter: PredictionAdapter
    lateinit var distanceUtil: DistanceUtil
    /**
     * Seek bar position in the seek bar's own units, feet or meters. 300 is the metric default;
     * onCreateView sets the imperial default of 1000.
     */
    var radiusProgress: Int = 300
    /**
     * Seek bar limits, metric by default; onCreateView switches them to 250 and 10000 for imperial
     * units.
     */
    var minRadius = 75
    var maxRadius = 3050
    var countryCode = ""
    var useImperialUnits = true

    fun updateSearchbarText(simpleString: ParcelableBase) {
        // Nothing changes when the host is not MainActivity or when the resolved text already
        // equals the action bar title. The search bar is also left alone until the map has been
        // set.
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            val title = mainActivity.supportActionBar?.title
            val text = when (simpleString) {
                is RawLocationParcelable -> simpleString.rawValue
                is ParcelableInt -> getString(simpleString.value)
            }
            if (text == title) {
                return
            }
            if (::map.isInitialized) {
                dataBinding.searchToolbar.setSearchbarText(text)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_set_location, container, false)
        dataBinding = SetLocationBinding.bind(rootView)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(SetLocationViewModel::class.java)
        viewModel.run {
            arguments?.also { arguments ->
                savedLocationRequest = SavedLocationBaseViewModel.requestFromBundle(arguments, false)
                // Both casts require the arguments to carry these keys as Boolean values.
                isEditing = arguments.get("KEY_IS_EDITING") as Boolean
                isDestinationHome = arguments.get("KEY_IS_DESTINATION_HOME") as Boolean
                scope.launch {
                    initialCamera()
                }
            }
        }
        dataBinding.viewModel = viewModel
        (childFragmentManager.findFragmentById(R.id.map_set_location) as SupportMapFragment).getMapAsync(this)

        countryCode = viewModel.countryCodeString
        useImperialUnits = viewModel.accessibilityUtil.usesImperialUnits()
        // The seek bar works in feet for imperial units, the request always keeps meters
        if (useImperialUnits) {
            // Stored meters become feet: for example, 100 m times 3.281 is 328.1, which rounds to
            // 328. With no stored radius the seek bar starts at 1000 ft.
            radiusProgress = viewModel.savedLocationRequest.radiusInMeters?.let { radiusInMeters ->
                distanceUtil
                (radiusInMeters * 3.281).roundToInt()
            } ?: 1000
            val request = viewModel.savedLocationRequest
            distanceUtil
            // Writing the value back makes the request hold exactly what the seek bar shows: 328
            // ft becomes about 99.97 m, and the 1000 ft default becomes about 304.8 m.
            request.withRadius(radiusProgress / 3.281)
            minRadius = 250
            maxRadius = 10000
        } else {
            // In metric the radius is rounded to whole meters, or set to 300 when absent, and the
            // request is updated to match.
            radiusProgress = viewModel.savedLocationRequest.radiusInMeters?.roundToInt() ?: 300
            viewModel.savedLocationRequest.withRadius(radiusProgress.toDouble())
        }

        context?.also {
            // The SDK initialised here is disposed in onDestroy.
            AppUtil.initHereSdk(it)
        }

        viewModel.apply {
            state.observe(viewLifecycleOwner, SetLocationObserver(this@SetLocationFragment, 0))
            message.observe(viewLifecycleOwner, SetLocationObserver(this@SetLocationFragment, 1))
            screenState.observe(viewLifecycleOwner, SetLocationObserver(this@SetLocationFragment, 2))
        }
        return dataBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.also {
            try {
                // Any exception from disposing the shared engine is dropped so the rest of
                // teardown goes on.
                SDKNativeEngine.getSharedInstance()?.dispose()
            } catch (e: Exception) {
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        with(googleMap.uiSettings) {
            isCompassEnabled = false
            isIndoorLevelPickerEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
        }
        googleMap.setOnCameraMoveStartedListener(ActionHandler(this, 0))
        googleMap.setOnCameraIdleListener(ActionHandler(this, 1))
        // A camera position kept by the view model is posted again so the observer can restore it
        // on the new map.
        viewModel.isLocationSet = true
        viewModel.lastCameraPosition?.also {
            viewModel.state.setValue(CameraMoved(it))
        }

        mapWidth = dataBinding.fragmentContainer.measuredWidth
        val circleOption = CircleOptions()
            .center(googleMap.cameraPosition.target)
            .radius(viewModel.savedLocationRequest.radiusInMeters!!)
            .strokeColor(resources.getColor(R.color.dodger_blue_50_opacity, null))
            .fillColor(resources.getColor(R.color.dodger_blue_15_opacity, null))
            .visible(false)
        // The circle is added on every onMapReady, replacing any earlier one. It is created hidden.
        if (::circle.isInitialized) {
            circle.remove()
        }
        circle = googleMap.addCircle(circleOption)
        // zoomToRadius wants meters, so a position in feet is divided by 3.281 and rounded: for
        // example, 1000 ft gives 305 m.
        val radius = if (useImperialUnits) {
            distanceUtil
            (seekBar.progress / 3.281).roundToInt()
        } else {
            seekBar.progress
        }
        zoomToRadius(radius)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Setting a position below the minimum back to the minimum calls this listener again with
        // the clamped value. The label then reads the corrected position, so in imperial a drag to
        // 100 builds the label from 250.
        if (seekBar != null && progress < minRadius) seekBar.progress = minRadius
        viewModel.radiusLabel.set(
            getString(
                if (useImperialUnits) R.string.locations_geofence_radius else R.string.locations_geofence_radius_metric,
                seekBar?.progress,
            )
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Tracking failures are reported instead of reaching the UI
        try {
            // The shared tracker is called only while ErrorGuard is not disabled. ThreadDeath is
            // rethrown so that a stopping thread is not swallowed by the catch-all.
            if (!ErrorGuard.disabled.get()) {
                TextViewUtils.seekBarTracker.value.onStartTrackingTouch(seekBar)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            ErrorGuard.report(t)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        try {
            if (!ErrorGuard.disabled.get()) {
                TextViewUtils.seekBarTracker.value.onStopTrackingTouch(seekBar)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            ErrorGuard.report(t)
        }

        // The new radius is applied only when the drag ends, not on each progress change.
        val progress = seekBar?.progress?.toDouble()
        progress?.also { progress ->
            val progressInMeters = if (useImperialUnits) {
                distanceUtil
                progress / 3.281
            } else {
                progress
            }
            viewModel.savedLocationRequest.withRadius(progressInMeters)
            circle.radius = progressInMeters
            // The zoom gets whole meters by truncation, so 304.8 m zooms as 304.
            zoomToRadius(progressInMeters.toInt())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.searchToolbar.setBackButtonListener(SwitchClickListener(this, 8))
        dataBinding.resultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The watcher reads the engine through this reference. If construction throws
        // InstantiationErrorException, the reference stays null and the watcher receives null.
        val mutableRef = Ref.ObjectRef<SearchEngine?>()
        try {
            mutableRef.element = SearchEngine()
        } catch (e: InstantiationErrorException) {
        }

        searchResultsAdapter = PredictionAdapter(
            arrayListOf(),
            distanceUtil,
            useImperialUnits,
            { place -> FunctionRefAdapter(this, 11).invoke(place) },
        )
        dataBinding.resultsRecyclerView.adapter = searchResultsAdapter

        dataBinding.searchToolbar.getSearchInput().setOnFocusChangeListener(FocusChangeHandler(this, 0))

        TextViewUtils.addTextChangedListener(
            dataBinding.searchToolbar.getSearchInput(),
            SearchTextWatcher(this) { mutableRef.element },
        )

        markerIcon(
            requireContext(),
            viewModel.savedLocationRequest.type?.iconResHighlighted
                ?: SavedLocationType.OTHER.iconResHighlighted,
            null,
        ).also {
            dataBinding.iconView.setImageBitmap(it.bitmap)
        }.also {
            val offsetView = dataBinding.spacer
            val params = offsetView.layoutParams as ConstraintLayout.LayoutParams
            // The spacer height is the part of the bitmap below its anchor: yAnchor 0.5 on an 80
            // px bitmap gives 40 px, and yAnchor 1 gives 0.
            params.height = ((1 - it.yAnchor) * it.bitmap.height).toInt()
            offsetView.layoutParams = params
        }

        with(dataBinding.progressSeekBar) {
            seekBar = this
            // The listener is attached before the progress is set, so setting the progress runs
            // the minimum clamp and the label update once.
            setOnSeekBarChangeListener(this@SetLocationFragment)
            // The max is set before the progress so that a large starting value such as 1000 is
            // not cut down to the seek bar's earlier max.
            max = maxRadius
            progress = radiusProgress
        }
        viewModel.radiusLabel.set(
            getString(
                if (useImperialUnits) R.string.locations_geofence_radius else R.string.locations_geofence_radius_metric,
                radiusProgress,
            )
        )
    }

    /** Puts the seek bar on the imperial range, in feet. */
    fun applyImperialUnits() {
        seekBar.max = maxRadius
    }

    fun zoomToRadius(radius: Int) {
        val latLng = map.cameraPosition.target
        val displayMetrics = resources.displayMetrics

        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.spacing_extra_large)
        // Usable width is the map width minus the large spacing, converted from pixels into
        // density-independent units.
        val width = (mapWidth - dimensionPixelSize) / displayMetrics.density
        // The scale grows with that width and with the cosine of the latitude, and shrinks with
        // the diameter, so at a fixed latitude doubling the radius halves the scale.
        val scale = 40075004 * width * Math.cos(latLng.latitude * Math.PI / 180.0) / (radius * 2 * 256.0)
        // Zoom is the base-2 log of the scale, so halving the scale lowers the zoom by exactly one
        // level.
        val zoom = Math.log(scale) / Math.log(2.0)

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
