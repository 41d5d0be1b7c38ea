/*
 * Runs as the suspending start of the profile and eligibility step on FenviZoViewModel, first
 * prefetching the emergency token in the given scope. With MOB_LOADINGINDICATOR_2209 on and a
 * check mode pending, it either shows loading and starts EligibilityLoader or retries the
 * AZURE_WEB_SSO_URL step. With the flag on and no mode pending, it starts the timer, shows loading
 * and handles the user profile. With the flag off, it calls checkProfileAccount between raising
 * and lowering shouldShowProgressIndicator.
 */
package fenvizo

import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.StartTimerCoroutine
import coroutineext.prefetchEmergencyToken
import app.roadside.vehicleinfo.EligibilityCheckMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.brilaro.CoroutineLauncher
import kotlin.coroutines.Continuation

class EligibilityLoadingTask(
    val viewModel: FenviZoViewModel
) : suspend (CoroutineScope) -> Unit {

    /** The form LaunchDataCoroutine makes it in; a null continuation stands for a fresh block. */
    constructor(viewModel: FenviZoViewModel, completion: Continuation<*>?) : this(viewModel)

    /**
     * Lets the task be passed wherever a suspend (CoroutineScope) -> Unit block is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        prefetchEmergencyToken(scope)

        if (viewModel.isFeatureFlagEnabled(FeatureFlag.MOB_LOADINGINDICATOR_2209) &&
            viewModel.userDataManager.eligibilityCheckMode != null
        ) {
            // The pending failure type is consumed so it is handled only once.
            val failureType = viewModel.userDataManager.eligibilityCheckMode
            viewModel.userDataManager.eligibilityCheckMode = null

            // Any pending mode other than SHOULD_CHECK_ELIGIBILITY_CALL takes the retry branch.
            if (failureType == EligibilityCheckMode.SHOULD_CHECK_ELIGIBILITY_CALL) {
                viewModel.showLoadingState()
                // Launched in viewModel.scope rather than the scope passed in, so run returns
                // without waiting for load to finish.
                viewModel.scope.launch { EligibilityLoader(viewModel).load() }
            } else {
                viewModel.retryStep(SubscriptionStep.AZURE_WEB_SSO_URL)
            }
        } else if (viewModel.isFeatureFlagEnabled(FeatureFlag.MOB_LOADINGINDICATOR_2209)) {
            val timerUtil = viewModel.timerUtil
            CoroutineLauncher.launch(timerUtil.scope, null, null, StartTimerCoroutine(timerUtil, null), 3)
            viewModel.showLoadingState()
            viewModel.handleUserProfile()
        } else {
            viewModel.shouldShowProgressIndicator.value = true
            viewModel.checkProfileAccount()
            viewModel.shouldShowProgressIndicator.value = false
        }
    }
}
