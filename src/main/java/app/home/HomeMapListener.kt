/*
 * Handles the home map's marker taps, map taps and camera moves, and the results of drive status
 * checks, turning each into updates on the home fragment's view model. Marker taps branch on the
 * marker's tag type: member, tow truck, saved location or Santa. Any other tag throws. A tap on
 * the bare map while a details sheet is expanded sends close commands and then a reset to home.
 * The type given at construction decides how reported issues are handled. The GPS type prompts the
 * user to resolve location settings, and any other type shows driving motion dialogs and a power
 * saver warning.
 */
package app.home

import android.content.IntentSender
import dialog.GeneralDialogRequest
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.util.displayDrivingMotionIssueDialog
import com.gm.guardian.util.isSpecialCountry
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.onstar.guardian.R
import com.gallevo.sdk.GooglePlaySettingsError
import drive.data.DriveIssue
import drive.data.EventListener
import drive.data.ShiftLists
import drive.data.ShiftListsCallback
import drive.data.StatusResult
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Request code passed with the location settings resolution, so the activity's result for that
 * prompt carries this code.
 */
private const val REQUEST_CHECK_SETTINGS_CODE = 10001
/**
 * The type value that selects location settings handling in onComplete; any other value selects
 * the driving issue dialogs.
 */
private const val TYPE_GPS = 0

/**
 * One instance can serve as every map listener and as the shift-list and event callbacks; type
 * only affects onComplete.
 */
class HomeMapListener(
    private val fragment: HomeFragment,
    private val type: Int,
) : GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    ShiftListsCallback,
    EventListener {

    /**
     * Returning true for every handled tag stops the map's default marker behaviour; a marker with
     * no tag or an unknown tag throws instead.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        with(fragment) {
            when (val holder = marker.tag) {
                is GuidTarget -> viewModel.onMemberTapped(holder.targetGuid, marker.position)

                // Tow truck marker: show who requested the tow and focus the camera on it
                is GuidDestination -> viewModel.apply {
                    val guid = holder.guid
                    val position = marker.position
                    sosEvents.postValue(true)
                    selectedTowTruck.value = TowTruckSelection(guid)
                    // Records whether the tapped tow truck is the current user's own request.
                    isTappedTowTruckSelf.postValue(guid == userGuid)
                    val member = currentGroup.value?.members?.firstOrNull { it.userGuid == guid }
                    val requestedLabel = appContext.resources.getString(R.string.roadside_label_requested)
                    val requesterName = if (guid == userGuid) {
                        appContext.resources.getString(R.string.global_label_me)
                    } else {
                        // Each name gets its first letter title-cased in the default locale, e.g.
                        // ann becomes Ann; the rest of the name is kept as it is.
                        val firstName = member?.firstName?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        }
                        val lastName = member?.lastName?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        }
                        "$firstName $lastName"
                    }
                    // The label is the requested text, a space, then the name, e.g. the requested
                    // text followed by the "me" string for the user's own truck.
                    towServiceRequesterLabel.postValue("$requestedLabel $requesterName")
                    // Details load in the view model's scope without blocking; the camera focus
                    // and overlay shade are posted without waiting for them.
                    scope.launch { loadTowServiceDetails(guid) }
                    mapCameraEvents.postValue(FocusOnPosition(position))
                    shouldShadeMapOverlay.postValue(true)
                }

                is LocationTarget -> viewModel.apply {
                    // The tag's id is converted to Long to match saved location ids; if none
                    // matches, nothing is posted but the click is still consumed.
                    val location = savedLocations.value?.firstOrNull { it.id == holder.locationId.toLong() }
                    if (location != null) {
                        // Special countries show the radius in feet and all others in metres, e.g.
                        // a 100 m radius shows as 328 (100 × 3.281 = 328.1) or as 100.
                        val geofenceText = if (isSpecialCountry()) {
                            appContext.getString(
                                R.string.locations_geofence_geofence,
                                // metres to feet
                                (location.radiusInMeters * 3.281).roundToInt()
                            )
                        } else {
                            appContext.getString(
                                R.string.locations_geofence_geofence_metric,
                                location.radiusInMeters.roundToInt()
                            )
                        }
                        savedLocationDetails.postValue(
                            SavedLocationDetails(location, userDataManager.profile, geofenceText)
                        )
                        mapCameraEvents.postValue(
                            FocusOnGeofence(
                                LatLng(location.latitude, location.longitude),
                                location.radiusInMeters
                            )
                        )
                        shouldShadeMapOverlay.postValue(true)
                        // Switches the tap state from member details to location details.
                        memberTapEvents.postValue(false)
                        locationTapEvents.postValue(true)
                    }
                }

                is SantaLocationDestination -> viewModel.onSantaTapped(holder.santaLocation)

                else -> throw Exception(
                    "Map marker without tag tapped.  Please explicitly specify and handle this marker type."
                )
            }
        }

        /*
         * Eaten click, dude
         */
        return true
    }

    /**
     * Does nothing unless one of the three details sheets is expanded.
     */
    override fun onMapClick(position: LatLng) {
        with(fragment) {
            if (memberDetailsBottomSheetBehavior.state == STATE_EXPANDED ||
                locationDetailsBottomSheetBehavior.state == STATE_EXPANDED ||
                towServiceDetailsSheetBottomSheetBehavior.state == STATE_EXPANDED
            ) {
                viewModel.apply {
                    // All three close commands are sent whichever sheet is open, so the closing
                    // handling for each sheet runs.
                    mapCameraEvents.value = MapCameraCommand.MEMBER_DETAILS_CLOSED
                    shouldShadeMapOverlay.postValue(false)

                    mapCameraEvents.value = MapCameraCommand.LOCATION_DETAILS_CLOSED
                    shouldShadeMapOverlay.postValue(false)
                    locationTapEvents.postValue(false)

                    mapCameraEvents.value = TowServiceDetailsClosed
                    shouldShadeMapOverlay.postValue(false)

                    // Observers get each of the three close commands above in turn, and the
                    // reset below arrives after them.
                    mapCameraEvents.value = MapCameraCommand.RESET_TO_HOME
                    // Home events are set last, after the reset command.
                    homeEvents.value = true
                }
            }
        }
    }

    override fun onCameraIdle() {
        fragment.updateAutoMapType()
    }

    /**
     * Runs on every camera move as well as on idle, so the map type is updated again and again
     * while the camera moves.
     */
    override fun onCameraMove() {
        fragment.updateAutoMapType()
    }

    /**
     * Only user gestures clear the home, member and SOS states; camera moves started by the app
     * keep them.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            fragment.viewModel.homeEvents.postValue(false)
            fragment.viewModel.memberTapEvents.postValue(false)
            fragment.viewModel.sosEvents.postValue(false)
        }
    }

    /**
     * A null list, or null error and warning lists, leads to nothing being shown.
     */
    override fun onComplete(list: ShiftLists?) {
        when (type) {
            TYPE_GPS ->
                list?.errors?.forEach { issue ->
                    (issue as? GooglePlaySettingsError)?.apply {
                        if (!googlePlaySettingsResult.status.isSuccess) {
                            val activity = fragment.requireActivity()
                            // Only a failed status that needs resolution starts the settings
                            // prompt. The outcome returns to the activity with
                            // REQUEST_CHECK_SETTINGS_CODE, and a failure to send the intent is
                            // dropped.
                            if (googlePlaySettingsResult.status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    googlePlaySettingsResult.status.startResolutionForResult(
                                        activity,
                                        REQUEST_CHECK_SETTINGS_CODE
                                    )
                                } catch (ex: IntentSender.SendIntentException) {
                                    // ignore
                                }
                            }
                        }
                    }
                }
            else ->
                list?.errors?.forEach {
                    // Each error shows its own dialog, with the mock location setting passed in.
                    // An IllegalStateException is swallowed so that later issues are still
                    // handled.
                    try {
                        displayDrivingMotionIssueDialog(it, fragment, fragment.configuration.areMockLocationsEnabled())
                    } catch (ex: IllegalStateException) {
                        // ignore
                    }
                }.also {
                    // Warnings are handled after all errors, even when the error list is null,
                    // because also runs on the chain's null result too.
                    list?.warnings?.forEach {
                        try {
                            // Only the power saver warning shows a dialog; every other warning
                            // type is ignored.
                            when (it.type) {
                                DriveIssue.POWER_SAVER_MODE_ENABLED ->
                                    fragment.presentDialog(GeneralDialogRequest.PowerSaverMode())
                                else -> Unit
                            }
                        } catch (ex: IllegalStateException) {
                            // ignore
                        }
                    }
                }
        }
    }

    /**
     * On success the arrival notification is refreshed and a CRM alert event is posted; on failure
     * only the error code is logged.
     */
    override fun onEvent(result: StatusResult) {
        fragment.apply {
            if (result.isSuccess) {
                viewModel.appNotificationManager.updateArrivalNotification()
                viewModel.crmAlertEvents.postValue(true)
            } else {
                viewModel.logGalleVoInitFailed(result.errorCode)
            }
        }
    }
}
