package app.plans

import com.gm.guardian.ui.plans.PlansViewModel

import kotlinx.coroutines.CoroutineScope

class ProgressIndicatorCoroutine(val viewModel: PlansViewModel) : suspend (CoroutineScope) -> Unit {

    // Shows the progress indicator while the plan is loading, then hides it again.
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.shouldShowProgressIndicator.postValue(true)
        viewModel.loadPrimaryPlan()
        // Reached only after loadPrimaryPlan returns normally; a thrown exception skips hiding the
        // indicator.
        this.viewModel.shouldShowProgressIndicator.postValue(false)
    }
}
