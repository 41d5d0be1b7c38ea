package app.family

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import realtimecore.RealtimeConnected

suspend fun MemberListViewModel.loadGroup() {
    shouldShowProgressIndicator.postValue(true)

    // A null profile or group ends the load here: the indicator is cleared, and no listener is
    // added.
    currentUserGuid = (fetchUserProfile(forceRefresh = true) ?: return shouldShowProgressIndicator.postValue(false)).guid
    group = fetchGroup(forceRefresh = true) ?: return shouldShowProgressIndicator.postValue(false)
    updateMemberList()

    shouldShowProgressIndicator.postValue(false)

    groupChangeRelay.addListener(this@loadGroup)

    if (!realtimeMessenger.isInitialized()) {
        // Presence is only collected once the connection has been established
        if ((realtimeMessenger as AblyRealtimeMessenger).connectForCurrentUser(customerRepository) != RealtimeConnected) return
    }

    // Each presence update rebuilds the member list.
    (realtimeMessenger as AblyRealtimeMessenger).presenceMembers.collect { updateMemberList() }
}
