/*
 * Reacts to values emitted for the saved location details screen, with its behaviour fixed by the
 * type chosen at construction. The value's expected class depends on that type: a
 * SavedLocationAlert for type 0 and a Boolean otherwise. Any other value, null included, fails its
 * cast.
 */
package app.locations

import androidx.lifecycle.Observer
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.ui.savedLocations.savedLocationDetails.SavedLocationDetailsFragment
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig

/**
 * Type 0 applies a toggled member alert to the saved location request and refreshes the save state;
 * any other type shows the remove-location dialog when `true` is emitted.
 */
class SavedLocationDetailsObserver(val fragment: SavedLocationDetailsFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> {
                val alert = o as SavedLocationAlert
                val viewModel = fragment.viewModel as LocationDetailsViewModel
                // Matching is by memberUserGuid and stops at the first hit; an alert with no match
                // changes nothing and leaves the save state as it was.
                for (existing in viewModel.savedLocationRequest.alerts) {
                    if (existing.memberUserGuid == alert.memberUserGuid) {
                        existing.arrivalEnabled = alert.arrivalEnabled
                        existing.departureEnabled = alert.departureEnabled
                        // Recomputed after the copy, so whether Save is enabled reflects the
                        // request including this toggle.
                        val hasDataChanged: Boolean = LocationDetailsViewModel.hasLocationChanged(viewModel.savedLocationRequest)
                        viewModel.isSaveEnabled.set(hasDataChanged)
                        break
                    }
                }
            }
            else -> if (o as Boolean) {
                val primaryAction = DialogButton(ParcelableInt(R.string.locations_removeDialog_btn_primary), ClickAction.CLOSE, ButtonStyle.PRIMARY)
                val secondaryAction = DialogButton(ParcelableInt(R.string.locations_removeDialog_btn_secondary), ClickAction.CONFIRM, ButtonStyle.PRIMARY_OUTLINED_RED_INVERTED)
                // The primary button closes and the secondary confirms; the request key identifies
                // this dialog's result to whoever listens for it.
                fragment.presentDialog(DialogConfig("SavedLocationDetailsFragment:remove-location-dialog-request-key", ParcelableInt(R.string.locations_removeDialog_title), message = ParcelableInt(R.string.locations_removeDialog_content), buttons = arrayOf(primaryAction, secondaryAction)))
            }
        }
    }
}
