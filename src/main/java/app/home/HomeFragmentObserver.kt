package app.home

import com.gm.guardian.util.FeatureFlag
import android.content.Intent
import android.net.Uri
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import app.ixraro.IxraRoViewModel
import app.viewmodel.ViewModelFactoryProvider
import app.background.CallState
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.util.ParcelableInt
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.onstar.guardian.R
import dialog.GeneralDialogRequest

/**
 * The home screen's LiveData observers, one per kind, as HomeFragment attaches them:
 * 0 a call started, 1 a CRM alert, 2 a location update, 3 an SOS call, 4 the emergency call (a chat with TTY/RTT and EMERCHAT on),
 * 5 the network busy flag, 6 the adviser call state, 7 the roadside status, 8 a map selection or
 * camera command,
 * 9 the screen to go to, 10 the screen came back, 11 an error, 12 a member's live data,
 * 13 the add-family prompt, 14 the saved locations, 15 the member locations with the local
 * markers, 16 the tow service, 17 the member sheet's config (a tapped member's shows the sheet),
 * 18 the directions a sheet asked for (the maps app opens at that address).
 */
class HomeFragmentObserver(private val fragment: HomeFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> if (value == true) fragment.dismissCallSheet()
            1 -> viewModel.alertView.value = value
            // The member sheet's call and message hand their intent on here too.
            2, 12 -> if (value is Intent) fragment.startActivity(value)
                else if (mapReady()) framingNewMarkers { showMembers(viewModel.memberLocations.value.orEmpty()) }
            3 -> if (value != null) fragment.startCall(CallType.SOS)
            4 -> if (value == true) fragment.startCall(CallType.SOS)
            5 -> viewModel.shouldShowProgressIndicator.value = value == true
            6 -> if (value == CallState.CALL_DISCONNECTED_SUCCESS || value == CallState.CALL_FAILED) viewModel.refreshHome()
            7, 16 -> fragment.towServiceDetailsSheetBottomSheetBehavior.state =
                if (value != null) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN
            8 -> when (value) {
                is LatLng -> if (mapReady()) fragment.animateToLocation(value, 15.0f)
                is String -> fragment.memberMarkers[value]?.let { fragment.animateToLocation(it.position, 15.0f) }
                is FocusOnPosition -> if (mapReady()) fragment.animateToLocation(value.position, 15.0f)
                is FocusOnGeofence -> if (mapReady()) {
                    fragment.locationDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    fragment.animateToLocation(value.center, viewModel.getZoomForDistance(value.radiusInMeters))
                }
                MapCameraCommand.MEMBER_DETAILS_CLOSED ->
                    fragment.memberDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                MapCameraCommand.LOCATION_DETAILS_CLOSED ->
                    fragment.locationDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                TowServiceDetailsClosed ->
                    fragment.towServiceDetailsSheetBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                MapCameraCommand.RESET_TO_HOME -> if (mapReady()) fragment.zoomToAllMarkers()
            }
            9 -> when (value) {
                is OpenIntentEvent -> fragment.startActivity(value.intent)
                DefaultScreenState.MAP_READY -> fragment.zoomToAllMarkers()
                DefaultScreenState.ON_STAR -> fragment.callSheetDialog.show()
                // The emergency row calls as the SOS button does (the call screen knows SOS, MCR, roadside and adviser calls).
                DefaultScreenState.EMERGENCY -> fragment.startCall(CallType.SOS)
                DefaultScreenState.NURSE_LINE -> dial(customerService()?.nurselineOutgoing)
                DefaultScreenState.ACCOUNT -> dial(viewModel.getCustomerServicePhone())
                // With TTY/RTT on both the account and the app rows come here, labelled TTY/RTT.
                DefaultScreenState.APP -> dial(
                    if (viewModel.isTtyRttEnabled()) viewModel.getCustomerServiceTtyRttPhone() else customerService()?.cctOutgoing
                )
                DefaultScreenState.CANCEL -> fragment.dismissCallSheet()
                DefaultScreenState.SOS -> fragment.startCall(CallType.SOS)
                DefaultScreenState.MCR -> fragment.startCall(CallType.MCR)
                DefaultScreenState.santaTracker -> fragment.followSantaSheetDialog.show()
                // The account menu is the drawer (its items log the account menu's taps).
                DefaultScreenState.accountMenu -> (fragment.requireActivity() as MainActivity).mainActivityBinding.drawerLayout.openDrawer(GravityCompat.START)
                DefaultScreenState.map -> fragment.mapTypeSheetDialog.show()
                is MapTypeEvent -> fragment.setMapType(value.mapType)
                ErrorScreenState.instance -> showByMySide()
            }
            10 -> if (mapReady()) fragment.updateAutoMapType()
            11 -> if (value != null) fragment.presentDialog(GeneralDialogRequest(ParcelableInt(R.string.error_general)))
            13 -> if (value == true) viewModel.navigate(R.id.action_nav_fragment_home_to_addGroupMemberFragment)
            14 -> if (mapReady()) framingNewMarkers { showSavedLocations(value as? List<*>) }
            17 -> if (value != null && value != MemberSheetConfig.EMPTY &&
                fragment.memberDetailsBottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN
            ) fragment.memberDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            18 -> if (value != null) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(value as String))))
            15 -> if (mapReady()) {
                @Suppress("UNCHECKED_CAST")
                framingNewMarkers { showMembers((value as? Pair<*, *>)?.first as? Map<String, MemberRealtimeData> ?: emptyMap()) }
            }
        }
    }

    /** By my side: the dialog lists the group's other members, handed to the view model HomeFragment made for it. */
    private fun showByMySide() {
        ViewModelFactoryProvider(fragment, fragment.viewModelFactory).get(IxraRoViewModel::class.java).apply {
            selectedGroup = fragment.viewModel.currentGroup.value
            publishOtherMembers()
        }
        fragment.alertController.show(fragment.childFragmentManager, null)
    }

    private fun customerService() = fragment.viewModel.customerRepository.cache.bootstrapData()?.customerService

    /** The call sheet closes and the phone dials [number] (nothing without one). */
    private fun dial(number: String?) {
        fragment.dismissCallSheet()
        if (!number.isNullOrEmpty()) fragment.startActivity(fragment.viewModel.getOnstarPhoneCallIntent(number))
    }

    /** The map is set once onMapReady ran, which then reports it ready. */
    private fun mapReady() = fragment.viewModel.isMapReady.value == true

    /**
     * The map frames its markers when it gets ready (MAP_READY); the family's markers arrive after
     * that, so the map frames them again whenever a new one is added.
     */
    private fun framingNewMarkers(show: () -> Unit) {
        val before = fragment.memberMarkers.keys + fragment.locationMarkers.keys
        show()
        if (!before.containsAll(fragment.memberMarkers.keys + fragment.locationMarkers.keys)) fragment.zoomToAllMarkers()
    }

    /** One marker (titled with the first name) and accuracy circle per member with a location; members that left are removed. */
    private fun showMembers(members: Map<String, MemberRealtimeData>) {
        val viewModel = fragment.viewModel
        // While the user's own sharing is off (self privacy), no member is drawn unless
        // LOCATION_SHARING_UPDATES is on, as MemberMarkerBuilder builds them.
        val hidden = viewModel.selfPrivacyHelper.isSelfPrivacyOn() && !viewModel.isFeatureFlagEnabled(FeatureFlag.LOCATION_SHARING_UPDATES)
        val located = members.filterValues { !hidden && it.locationData != null && !it.isPrivacyOn }
        (fragment.memberMarkers.keys - located.keys).toList().forEach { guid ->
            fragment.memberMarkers.remove(guid)?.remove()
            fragment.circlesByGuid.remove(guid)?.second?.remove()
        }
        located.forEach { (guid, data) ->
            val location = data.locationData!!
            val marker = fragment.memberMarkers[guid]
            if (marker != null) {
                marker.position = location.latLng
                fragment.circlesByGuid[guid]?.second?.apply {
                    center = location.latLng
                    radius = location.locationAccuracyM
                }
            } else {
                val name = viewModel.currentGroup.value?.members?.firstOrNull { it.userGuid == guid }?.firstName
                val added = fragment.map.addMarker(MarkerOptions().position(location.latLng).title(name)) ?: return@forEach
                added.tag = GuidTarget(guid)
                fragment.memberMarkers[guid] = added
                val circle = fragment.map.addCircle(
                    CircleOptions().center(location.latLng).radius(location.locationAccuracyM).strokeWidth(0f)
                )
                fragment.circlesByGuid[guid] = Pair(added, circle)
            }
        }
        fragment.updateCircleColors()
    }

    /** One marker per saved location, replacing the ones drawn before. */
    private fun showSavedLocations(locations: List<*>?) {
        fragment.locationMarkers.values.forEach(Marker::remove)
        fragment.locationMarkers.clear()
        locations.orEmpty().filterIsInstance<SavedLocation>().forEach { location ->
            fragment.map.addMarker(
                MarkerOptions().position(LatLng(location.latitude, location.longitude)).title(location.name)
            )?.let {
                it.tag = LocationTarget(location.id.toString())
                fragment.locationMarkers[location.id.toString()] = it
            }
        }
        fragment.locationLiveData.value = fragment.locationMarkers.toMap()
    }
}
