/*
 * Reads refreshChannel until it closes, suspending between actions. SELF_CHECK refreshes self with
 * selfGuidValue; TIMESTAMP_REFRESH checks group readiness and clears isSessionLoaded only when a
 * health check is scheduled and location is ready.
 */
package app.home

suspend fun homeStatusUpdateTask(homeViewModel: HomeViewModel) {
    if (homeViewModel.refreshChannel.isClosedForReceive) {
        return
    }
    for (action in homeViewModel.refreshChannel) {
        when (action) {
            RefreshAction.SELF_CHECK -> {
                homeViewModel.refreshSelf(homeViewModel.selfGuidValue)
            }
            RefreshAction.TIMESTAMP_REFRESH -> {
                if (homeViewModel.isHealthCheckScheduled && homeViewModel.isLocationReady) {
                    homeViewModel.checkGroupReady()
                    homeViewModel.isSessionLoaded = false
                }
            }
        }
    }
}
