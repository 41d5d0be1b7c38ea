package app.settings

import com.gm.guardian.ui.settings.SettingsFragment
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.DialogRequest

/**
 * For type 0 the argument is ignored and a location-sharing dialog is shown. Any other type reads
 * the argument as a SettingsItem.
 */
class SettingsDialogHandler(private val fragment: SettingsFragment, private val type: Int)
    : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // With LOCATION_SHARING_UPDATES on, the "disabled" dialog text replaces the
                // standard one.
                if (fragment.viewModel.isFeatureFlagEnabled(FeatureFlag.LOCATION_SHARING_UPDATES)) {
                    fragment.presentDialog(DialogRequest(
                        title = ParcelableInt(R.string.settings_locationsharingdisableddialog_title),
                        message = ParcelableInt(R.string.settings_locationsharingdisableddialog_message)))
                } else {
                    fragment.presentDialog(DialogRequest(
                        title = ParcelableInt(R.string.settings_locationsharingdialog_title),
                        message = ParcelableInt(R.string.settings_locationsharingdialog_message)))
                }
            }
            else -> {
                // A non-SettingsItem argument throws ClassCastException, and null is ignored.
                val eventItem = it as SettingsItem?
                if (eventItem != null) {
                    when (eventItem) {
                        // Only CLOSE acts, dismissing the bottom sheet.
                        SettingsItem.CLOSE -> fragment.bottomSheetDialog.dismiss()
                        else -> {}
                    }
                }
            }
        }
    }
}
