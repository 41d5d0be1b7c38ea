/*
 * Loads the group with a forced refresh and retryIndex 3. On success it posts any group data, then
 * calls initializeHeap; on error it posts HomeScreenSetupGroups(false) to showVersionPrompt.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse

suspend fun homeGroupLoadTask(homeViewModel: HomeViewModel) {
    val response = homeViewModel.customerRepository.getGroup(
            forceRefresh = true,
            retryIndex = 3
    )
    when(response) {
        is GuardianBodyResponse.Success -> {
            response.data?.let { group -> homeViewModel.groupState.postValue(group) }
            homeViewModel.initializeHeap()
        }
        is GuardianBodyResponse.Error -> homeViewModel.showVersionPrompt.postValue(HomeScreenSetupGroups(false))
    }
}
