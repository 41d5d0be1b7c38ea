/*
 * Sends the chosen location-sharing status to the server and applies the result to the settings
 * view model. The progress indicator is shown before the suspending request and hidden on success
 * or error. On success, the status in the returned profile drives the privacy state, and the
 * requested status is recorded in Heap as both an event and a user property.
 */
package app.settings

import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.LocationSharingUpdate
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.ui.settings.SettingsViewModel
import com.microsoft.identity.common.internal.commands.a_2
import io.heap.core.Heap

suspend fun locationSharingUpdater(
    viewModel: SettingsViewModel,
    selection: FeatureStatus
) {
    // postValue can be called from any thread, which matters because this function suspends.
    viewModel.shouldShowProgressIndicator.postValue(true)
    val locationSharing = LocationSharingUpdate(selection)
    val response = viewModel.customerRepository.updateLocationSharing(locationSharing)
    when (response) {
        is GuardianBodyResponse.Success<*> -> {
            viewModel.shouldShowProgressIndicator.postValue(false)
            when {
                (response.data as UserProfile).locationSharingStatus == FeatureStatus.ACTIVE -> {
                    viewModel.selfPrivacyEnabled.postValue(true)
                    viewModel.updateSelfPrivacy(false)
                }
                (response.data as UserProfile).locationSharingStatus == FeatureStatus.INACTIVE -> {
                    viewModel.updateSelfPrivacy(true)
                    viewModel.selfPrivacyEnabled.postValue(false)
                }
            }

            // This is the requested enum's name, for example ACTIVE, even if the server's profile
            // reports a different status.
            val status = selection.name

            Heap.track(
                "LOCATION_SHARING_CHANGED",
                mapOf("locationSharingStatus" to status)
            )
            Heap.addUserProperties(
                mapOf(
                    "locationSharingStatus" to status
                )
            )

        }
        is GuardianBodyResponse.Error -> {
            viewModel.shouldShowProgressIndicator.postValue(false)
            a_2.s(response, viewModel.apiError)
        }
        else -> {}
    }
}
