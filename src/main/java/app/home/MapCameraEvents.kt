package app.home

import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.google.android.gms.maps.model.LatLng

/** Moves the home map to a tapped marker. */
class FocusOnPosition(val position: LatLng)

/** Fits the home map to a saved location's geofence. */
class FocusOnGeofence(val center: LatLng, val radiusInMeters: Double)

/** A detail sheet closed, or the map goes back to showing everyone. */
enum class MapCameraCommand { MEMBER_DETAILS_CLOSED, LOCATION_DETAILS_CLOSED, RESET_TO_HOME }

/** The tow service sheet closed. */
object TowServiceDetailsClosed

/** The tow truck marker tapped, by the guid of the member who asked for it. */
class TowTruckSelection(val guid: String)

/** The saved location a tapped marker stands for, with the viewer's profile and its geofence text. */
class SavedLocationDetails(val location: SavedLocation, val profile: UserProfile?, val geofenceText: String)
