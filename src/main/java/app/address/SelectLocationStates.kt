package app.address

import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R

/** A camera move the select-location screen applies to its map. */
abstract class CameraState

/**
 * What the select-location screen shows: [navTitle] goes to the action bar and [mapSettings]
 * switches the map's zoom and scroll gestures on or off together.
 */
sealed class ViewState(val navTitle: ParcelableBase, val mapSettings: Boolean)

/** Before the first camera position is known: the map stays still. */
object InitialState : ViewState(ParcelableInt(R.string.nav_label_setLocation), false)

/** The map is placed and can be moved; no address is looked up yet. */
class MapUiState(val showInstructions: Boolean) :
    ViewState(ParcelableInt(R.string.nav_label_setLocation), true)

/** The address under the map's centre, once [isResolved]; it is the screen's title. */
abstract class AddressBase(
    open val address: ParcelableBase,
    val isResolved: Boolean,
    mapSettings: Boolean,
    open val showInstructions: Boolean,
) : ViewState(address, mapSettings)

/** The address under the map's centre is being looked up. */
class AddressLoading(override val showInstructions: Boolean) :
    AddressBase(ParcelableInt(R.string.nav_label_setLocation), false, true, showInstructions)
