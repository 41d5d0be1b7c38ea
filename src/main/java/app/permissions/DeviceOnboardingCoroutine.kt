package app.permissions

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.model.DeviceOnboard
import com.onstar.guardian.R

/**
 * Marks this device as onboarded with the backend, then fetches the emergency token
 * and navigates home.
 */
internal suspend fun PermissionViewModel.runDeviceOnboarding() {
    // The flag is set before the suspending call and cleared only after the outcome is handled. If
    // onboardDevice throws, neither this flag nor the indicator is reset.
    onboardingInProgress = true
    shouldShowProgressIndicator.postValue(true)

    val deviceOnboard = DeviceOnboard(true)
    val response = customerRepository.onboardDevice(deviceOnboard)
    shouldShowProgressIndicator.postValue(false)
    when (response) {
        is GuardianBodyResponse.Success -> {
            // Save device onboarded flag in user profile.
            userDataManager.profile?.apply {
                // This is skipped when profile is null. The token fetch and navigation still run
                // in that case.
                deviceOnboarded = true
                userDataManager.saveProfile(this)
            }

            // Once device onboarded, trigger emergency token fetcher
            emergencyTokenHelper.fetchToken(
                customerRepository = customerRepository,
                accountState = userDataManager
            )

            navigate(R.id.action_go_home)
        }

        is GuardianBodyResponse.Error -> {
            // On error there is no navigation and the onboarded flag is not saved, so the screen
            // stays and can retry.
            errorEvent.postValue(response.apiError)
        }

    }
    onboardingInProgress = false
}
