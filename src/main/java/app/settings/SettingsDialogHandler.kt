/*
 * Serves as a settings-fragment callback whose behaviour is fixed by type at construction. Type 0
 * ignores its argument and asks the user to confirm turning location sharing off. Any other type
 * reads the argument as a SettingsItem and dismisses the bottom sheet on CLOSE. Both dialogs use
 * the same request key, so one result listener handles either wording.
 */
package app.settings

import com.gm.guardian.ui.settings.SettingsFragment
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest

class SettingsDialogHandler(private val fragment: SettingsFragment, private val type: Int)
    : (Any?) -> Unit {

    /** The location-sharing dialog asks to confirm turning sharing off; the fragment answers under this key. */
    private val confirmKey = "SettingsFragment:confirm-location-sharing-disabled-request-key"
    /**
     * The first button confirms turning sharing off. The second, outlined-inverted button only
     * closes the dialog.
     */
    private val turnOffButtons = arrayOf(
        DialogButton(ParcelableInt(R.string.settings_button_turnOff), ClickAction.CONFIRM),
        DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED))

    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // The flag is checked on every invocation, so a change shows on the next tap. When
                // it is on, the locationsharingdisableddialog strings are used instead of the
                // older locationsharingdialog ones.
                if (fragment.viewModel.isFeatureFlagEnabled(FeatureFlag.LOCATION_SHARING_UPDATES)) {
                    fragment.presentDialog(DialogRequest(requestKey = confirmKey, buttons = turnOffButtons,
                        title = ParcelableInt(R.string.settings_locationsharingdisableddialog_title),
                        message = ParcelableInt(R.string.settings_locationsharingdisableddialog_message)))
                } else {
                    fragment.presentDialog(DialogRequest(requestKey = confirmKey, buttons = turnOffButtons,
                        title = ParcelableInt(R.string.settings_locationsharingdialog_title),
                        message = ParcelableInt(R.string.settings_locationsharingdialog_message)))
                }
            }
            else -> {
                // A null argument does nothing. A non-null value that is not a SettingsItem makes
                // this cast throw.
                val eventItem = it as SettingsItem?
                if (eventItem != null) {
                    when (eventItem) {
                        // Only CLOSE acts here, by dismissing the fragment's bottom sheet; every
                        // other item is ignored.
                        SettingsItem.CLOSE -> fragment.bottomSheetDialog.dismiss()
                        else -> {}
                    }
                }
            }
        }
    }
}
