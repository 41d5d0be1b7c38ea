/*
 * Reports a location-sharing change to the device snapshot publisher. The event pairs the last
 * known location (null when none is known) with the new flag, and both trailing arguments are
 * false.
 */
package app.settings

import adviser.PrivacyChangeEvent
import com.gm.guardian.ui.settings.SettingsViewModel
import com.gm.guardian.util.toLocationData

suspend fun locationSharingSync(
    viewModel: SettingsViewModel,
    isEnabled: Boolean
) {
    viewModel.deviceSnapshotPublisher.reportDeviceSnapshot(
        PrivacyChangeEvent(
            viewModel.locationProvider.lastLocation()
                ?.toLocationData(),
            isEnabled
        ),
        false,
        false
    )
}
