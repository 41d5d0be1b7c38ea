package app.home

import kotlinx.coroutines.CoroutineScope

class PeriodicRefresh(val repository: HomeViewModel, val pollId: Long?) {
    /**
     * Fetches poll data once per call; pollId may be null.
     */
    suspend fun run(scope: CoroutineScope) {
        repository.fetchPollData(pollId)
    }
}
