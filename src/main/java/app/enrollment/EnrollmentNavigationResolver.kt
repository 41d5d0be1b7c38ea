/*
 * Maps the stored account state to an enrollment navigation action. Each outcome has two variants,
 * one for the enrollment screen and one for the account-loading screen, picked by the origin
 * passed in.
 */
package app.enrollment

import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.onstar.guardian.R
import app.account.AccountState

class EnrollmentNavigationResolver(val userDataManager: AccountState) {

    /**
     * Conditions are tried in order, so an onboarded device goes to plans whatever its eligibility
     * says. Example: not onboarded, SUBSCRIBED, numberOfGroups 0 and a non-empty vin, called from
     * ENROLLMENT_SCREEN, gives action_enrollment_to_existing_plan. The same case with a null or
     * empty vin gives action_enrollment_to_number_verify.
     */
    fun resolveNavigationAction(enrollmentType: EnrollmentOrigin): Int =
        when {
            userDataManager.isDeviceOnboarded() -> {
                if (enrollmentType == EnrollmentOrigin.ENROLLMENT_SCREEN)
                    R.id.action_enrollment_to_plans
                else
                    R.id.action_account_loading_to_plans
            }
            userDataManager.eligibility?.status == EligibilityStatus.SUBSCRIBED -> {
                val eligibility = userDataManager.eligibility
                when {
                    // Any group count other than 0, including null, goes straight to number
                    // verification.
                    eligibility?.numberOfGroups == 0 -> {
                        when {
                            // Go to the existing plan screen if the VIN comes as part of eligibility check response
                            !eligibility?.vin.isNullOrEmpty() -> {
                                if (enrollmentType == EnrollmentOrigin.ENROLLMENT_SCREEN)
                                    R.id.action_enrollment_to_existing_plan
                                else
                                    R.id.action_account_loading_to_existing_plan
                            }
                            // Go to number verify screen if there is no VIN
                            enrollmentType == EnrollmentOrigin.ENROLLMENT_SCREEN -> {
                                R.id.action_enrollment_to_number_verify
                            }
                            else -> {
                                R.id.action_account_loading_to_verify_number
                            }
                        }
                    }
                    enrollmentType == EnrollmentOrigin.ENROLLMENT_SCREEN ->
                        R.id.action_enrollment_to_number_verify
                    else ->
                        R.id.action_account_loading_to_verify_number
                }
            }
            // ELIGIBLE leads to the trial screen.
            userDataManager.eligibility?.status == EligibilityStatus.ELIGIBLE -> {
                if (enrollmentType == EnrollmentOrigin.ENROLLMENT_SCREEN)
                    R.id.action_enrollment_to_trial
                else
                    R.id.action_account_loading_to_trial
            }
            // A null eligibility or any other status ends at the invitee-code screen.
            enrollmentType == EnrollmentOrigin.ENROLLMENT_SCREEN -> {
                R.id.action_enrollment_to_invitee_code
            }
            else -> {
                R.id.action_account_loading_to_invitee_code
            }
        }
}
