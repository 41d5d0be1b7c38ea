package app.home

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home screen's session cycle. INIT schedules the health check (the periodic refresh), ON_RESUME
 * loads the home data once; the cycle is active while that load runs.
 */
class HomeLifecycle(private val viewModel: HomeViewModel) {
    private var job: Job? = null

    fun isActive(): Boolean = job?.isActive == true

    fun handleEvent(event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.INIT -> viewModel.isHealthCheckScheduled = true
            LifecycleEvent.ON_RESUME -> job = viewModel.scope.launch { HomeViewModel.loadHome(viewModel, null) }
        }
    }
}
