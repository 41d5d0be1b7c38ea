/*
 * Shows and edits one saved location's details. It reads the location request from the arguments
 * and works out display state in LocationDetailsViewModel: the radius message, whether delete and
 * save are enabled, and the button label. It lists per-member alerts through a
 * SavedLocationAlertAdapter, and adapter change events and delete requests go to
 * SavedLocationDetailsObserver instances. The remove-location dialog reports back through the
 * parent fragment manager under REMOVE_LOCATION_DIALOG_REQUEST, and onFragmentResult turns a
 * confirm into removeSavedLocation on the view model's scope.
 */
package com.gm.guardian.ui.savedLocations.savedLocationDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ProfileBinding2
import app.compat.AppUtils
import app.locations.LocationDetailsViewModel
import app.locations.SavedLocationAlertAdapter
import app.locations.SavedLocationDetailsObserver
import app.review.BaseFragment
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.withMembers
import com.gm.guardian.util.isSpecialCountry
import com.onstar.guardian.R
import dialog.ClickAction
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import lifecycle.FragmentResultListener
import savedlocation.SavedLocationBaseViewModel
import viewmodel.ViewModelFactoryProvider

class SavedLocationDetailsFragment :
    BaseFragment<LocationDetailsViewModel, ProfileBinding2>(),
    FragmentResultListener {

    lateinit var addLocationAlertsAdapter: SavedLocationAlertAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.fragment_saved_location_details, container, false)
        dataBinding = ProfileBinding2.bind(v)
        viewModel = ViewModelFactoryProvider(
            this@SavedLocationDetailsFragment,
            viewModelFactory,
        ).get(LocationDetailsViewModel::class.java)
        dataBinding.viewModel = viewModel

        val args = arguments
        viewModel.accessibilityUtil
        // isFirstLoad holds the isSpecialCountry result, and from here on it decides between feet
        // and meters for the radius.
        viewModel.isFirstLoad = isSpecialCountry()
        if (args != null) {
            viewModel.savedLocationRequest =
                SavedLocationBaseViewModel.requestFromBundle(args, true)
            // The bundle must carry this key as a Boolean, because a missing value makes the
            // non-null cast throw.
            viewModel.openedFromHome = args["KEY_IS_DESTINATION_HOME"] as Boolean

            val multiplier = 3.281
            val radiusProvided = viewModel.savedLocationRequest.radiusInMeters
            // Meters are shown in feet when imperial units are in use
            val radiusConverted = radiusProvided?.let {
                // For example, a radius of 100 gives 328 when isFirstLoad is true (100 × 3.281 =
                // 328.1, rounded) and 100 otherwise.
                val distance = it.toDouble()
                (if (viewModel.isFirstLoad) distance * multiplier else distance).roundToInt()
            }
            // A null radius leaves errorState untouched. Otherwise errorState gets the formatted
            // geofence text, worded in feet or metric to match the converted number.
            if (radiusConverted != null) {
                val activeGeofenceMsg = viewModel.context.getString(
                    if (viewModel.isFirstLoad) {
                        R.string.locations_geofence_geofence
                    } else {
                        R.string.locations_geofence_geofence_metric
                    },
                    radiusConverted.toString(),
                )
                viewModel.errorState.set(activeGeofenceMsg)
            }

            val request = viewModel.savedLocationRequest
            val savedLocation = viewModel.originalLocation
            // True for a new location with no id, when the stored location's role is not MEMBER,
            // or when the request's userGuid equals that location's guid. A null originalLocation
            // also passes the role check, since null != MEMBER.
            val canLeave =
                request.id == null || savedLocation?.role != UserRole.MEMBER || request.userGuid == savedLocation?.guid
            // isLoading holds this permission flag, and delete is enabled only for an existing
            // location that passes it.
            viewModel.isLoading.set(canLeave)
            viewModel.isDeleteEnabled.set(
                viewModel.savedLocationRequest.id != null && viewModel.isLoading.get()
            )
            // A new location can always be saved, and an existing one only once hasLocationChanged
            // reports an edit.
            viewModel.isSaveEnabled.set(
                viewModel.savedLocationRequest.id == null ||
                    LocationDetailsViewModel.hasLocationChanged(viewModel.savedLocationRequest)
            )

            viewModel.saveState.set(
                if (viewModel.savedLocationRequest.id != null)
                    viewModel.context.getString(R.string.locations_btn_saveChanges) else
                    viewModel.context.getString(R.string.locations_btn_saveLocation)
            )

            // `isEmpty() != false` is true for both a null and an empty alert list. Either case
            // gets the group's members, or an empty list when there is no group.
            if (viewModel.savedLocationRequest.alerts?.isEmpty() != false) {
                viewModel.savedLocationRequest.withMembers(viewModel.group?.members ?: emptyList())
            }
        }

        val layoutManager = LinearLayoutManager(context)
        val rvAlerts = v.findViewById<View>(R.id.recycler_view_alert_family) as RecyclerView
        // Without a group no adapter is attached, and a GENERAL api error is raised instead.
        viewModel.group?.let {
            val buildAlertDisplays = SavedLocationBaseViewModel.buildAlertDisplays(
                it,
                viewModel.savedLocationRequest.alerts,
            )
            addLocationAlertsAdapter = SavedLocationAlertAdapter(buildAlertDisplays)
            addLocationAlertsAdapter.changeEvents.observe(
                viewLifecycleOwner,
                SavedLocationDetailsObserver(this, 0),
            )
            rvAlerts.adapter = addLocationAlertsAdapter
        } ?: viewModel.apiError.setValue(GuardianErrorType.GENERAL)
        // The delete button's request asks first (the remove-location dialog).
        viewModel.deleteRequested.observe(
            viewLifecycleOwner,
            SavedLocationDetailsObserver(this, 1),
        )
        // Registered on the parent manager with this fragment as lifecycle owner, so dialog
        // results arrive only while this fragment is at least started.
        parentFragmentManager.setFragmentResultListener(REMOVE_LOCATION_DIALOG_REQUEST, this, this)
        return dataBinding.root
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == REMOVE_LOCATION_DIALOG_REQUEST) {
            // Any action other than CONFIRM or CLOSE is only logged.
            when (val action = AppUtils.parseResultEnum(result)) {
                ClickAction.CONFIRM -> {
                    // Removal needs a group, and without one the same GENERAL error as in
                    // onCreateView is raised.
                    if (viewModel.group == null) {
                        viewModel.apiError.setValue(GuardianErrorType.GENERAL)
                    } else {
                        viewModel.scope
                            .launch { viewModel.removeSavedLocation() }
                    }
                }

                ClickAction.CLOSE -> {}

                else -> {
                    logUnhandledOnFragmentResultDialogAction(
                        TAG,
                        requestKey,
                        action,
                    )
                }
            }
        } else {
            // Keys other than the remove-location key go to the base class.
            super.onFragmentResult(requestKey, result)
        }
    }

    private val TAG = "SavedLocationDetailsFragment"
    /**
     * Resolves to "SavedLocationDetailsFragment:remove-location-dialog-request-key", and the
     * dialog must send its result under this same key.
     */
    private val REMOVE_LOCATION_DIALOG_REQUEST =
        "${TAG}:remove-location-dialog-request-key"
}
