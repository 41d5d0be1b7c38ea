/*
 * Fetches the roadside session stored under the key. A success posts the session to
 * roadsideSessionEvents. A missing key or session id, or any other response, posts nothing.
 */
package app.home

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession

suspend fun HomeViewModel.RealtimeSessionFetch(key: String) {
    val sessionKey = latestRoadsideStates[key]
    val sessionId = sessionKey?.sessionId ?: return
    when (val response = customerRepository.fetchWithRetry(sessionId, 1)) {
        is GuardianBodyResponse.Success -> {
            roadsideSessionEvents.postValue(response.data as RoadsideSession?)
        }
        else -> return
    }
}
