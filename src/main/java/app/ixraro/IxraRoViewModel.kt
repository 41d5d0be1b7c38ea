/*
 * Holds the ixraro screen state and publishes the selected group's other members with presence
 * flags. IxraRoState lives in a Compose State, while the member list goes out through LiveData.
 * publishOtherMembers is the only publish path: it runs on each presence emission from the
 * realtime messenger and on each group-change callback. It does nothing while selectedGroup is
 * null. Assigning selectedGroup does not publish by itself; the list appears on the next emission,
 * group change or explicit call.
 */
package app.ixraro

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import adviser.RealtimeSendHelper
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GroupChangeRelay
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.Member
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.LocaleUtil
import kotlinx.coroutines.launch

class IxraRoViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    private val realtimeMessenger: RealtimeSendHelper,
    private val localeUtil: LocaleUtil,
    featureFlagProvider: FeatureFlagProvider,
    private val appContext: Context,
    configuration: Configuration,
    msalRepository: MsalAuthRepository,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider,
),
    GroupChangeRelay.OnGroupChangeListener {

    /**
     * This is read at publish time, so a change to it shows only after the next publish.
     */
    var selectedGroup: Group? = null
    /**
     * The screen starts with nothing set, an empty watching map, the start button disabled and the
     * watch state INACTIVE.
     */
    private val _uiState = mutableStateOf(
        IxraRoState(
            false,
            false,
            false,
            hashMapOf(),
            startButtonEnabled = false,
            currentState = IxraRoWatchState.INACTIVE
        )
    )
    val uiState: State<IxraRoState> = _uiState
    val selectedGroupLiveData =
        MutableLiveData<List<IxraRoMember>>()

    /**
     * Each emission of presenceMembers republishes the list, so the presence flags follow the
     * realtime presence set.
     */
    init {
        // collect keeps this coroutine suspended in scope, republishing for every presence
        // emission for as long as the flow emits.
        scope.launch {
            (realtimeMessenger as AblyRealtimeMessenger).presenceMembers.collect {
                publishOtherMembers()
            }
        }
    }

    fun publishOtherMembers() {
        // With no selected group, nothing is published and the LiveData keeps its previous list.
        val group = selectedGroup ?: return
        val otherMembers =
            group.members
                .filter {
                    // If userProfile is null, each guid is compared with null, so every member
                    // with a non-null guid is kept.
                    it.userGuid != userDataManager.userProfile?.guid
                }
        // Assigning LiveData.value is only allowed on the main thread. Example: for members A (the
        // user), B and C with presence {B}, the published list is [B present, C absent].
        selectedGroupLiveData.value =
            otherMembers.map {
                // Presence is read from the current presenceMembers value, so it is a snapshot at
                // publish time.
                IxraRoMember(
                    Member(
                        role = it.role,
                        userGuid = it.userGuid,
                        lastName = it.lastName,
                        firstName = it.firstName,
                        phone = it.phone,
                        imageUrl = it.imageUrl,
                        locationSharingStatus = it.locationSharingStatus,
                        safetyServicesStatus = it.safetyServicesStatus,
                    ),
                    (realtimeMessenger as AblyRealtimeMessenger).presenceMembers.value.contains(it.userGuid),
                    localeUtil.getLocale(appContext),
                )
            }
    }

    /**
     * isChanged is ignored; every callback republishes.
     */
    override fun onGroupChanged(isChanged: Boolean) {
        publishOtherMembers()
    }
}
