/*
 * Checks enrollment eligibility and picks the next screen, then hides the progress indicator
 * whatever the outcome.
 */
package app.enrollment

import app.roadside.vehicleinfo.EligibilityCheckMode
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import dialog.DialogRequest2

suspend fun EnrollmentViewModel.checkEligibility() {
        when (val response = customerRepository.fetchEligibility(true)) {
            is GuardianBodyResponse.Success -> {
                // Only a SUBSCRIBED status with the loading-indicator flag on can detour through
                // the account-loading screen. Every other success goes to the resolver's choice.
                if (response.data.status == EligibilityStatus.SUBSCRIBED &&
                    isFeatureFlagEnabled(FeatureFlag.MOB_LOADINGINDICATOR_2209)
                ) {
                    if (userDataManager.isDeviceOnboarded()) {
                        navigate(enrollmentNavigationHelper.resolveNavigationAction(EnrollmentOrigin.ENROLLMENT_SCREEN))
                    } else {
                        // The check mode is set before navigating, so it is already in place when
                        // the account-loading screen starts.
                        userDataManager.eligibilityCheckMode = EligibilityCheckMode.SHOULD_CHECK_ELIGIBILITY_CALL
                        navigate(R.id.action_enrollment_to_account_loading)
                    }
                } else {
                    navigate(enrollmentNavigationHelper.resolveNavigationAction(EnrollmentOrigin.ENROLLMENT_SCREEN))
                }
            }
            is GuardianBodyResponse.Error -> {
                // A failure shows the retry dialog keyed for EnrollmentFragment and leaves
                // navigation where it is.
                dialogPresenter.value =
                    DialogRequest2(
                        "EnrollmentFragment:retry-dialog-request-key",
                    )
            }
        }
        shouldShowProgressIndicator.value = false
    }
