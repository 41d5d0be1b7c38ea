/*
 * Backs the family member list screen. fetchGroup loads the group from the Guardian repository
 * into group, and updateMemberList turns it into sorted FamilyMember rows posted to members. Each
 * row combines the group record with the realtime cache's privacy flag, the messenger's presence
 * set and the current locale, and its edit flag follows the role rules in UserRoles. The
 * manage-member sheet works on selectedMember: a role change or a removal closes the sheet, clears
 * the selection and runs its backend call on scope with the progress indicator shown. Group
 * changes reported by GroupChangeRelay also close the sheet and refresh the group.
 */
package app.family

import android.content.Context
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.auth3.MsalAuthRepository
import app.popup.NavigationPath
import app.popup.PopupType
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import adviser.RealtimeSendHelper
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GroupChangeRelay
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil
import com.microsoft.identity.common.internal.commands.a_2
import kotlinx.coroutines.launch

/**
 * Listens to GroupChangeRelay through onGroupChanged and stops listening in onCleared.
 */
class MemberListViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    internal val groupChangeRelay: GroupChangeRelay,
    internal val realtimeMessenger: RealtimeSendHelper,
    configuration: Configuration,
    private val appContext: Context,
    private val localeUtil: LocaleUtil,
    private val memberSafetyServicesHelper: MemberSafetyServicesHelper,
    private val realtimeDataCache: RealtimeDataCache,
    featureFlagProvider: FeatureFlagManager,
    msalRepository: MsalAuthRepository
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider), GroupChangeRelay.OnGroupChangeListener {
    /**
     * Must be set before updateMemberList can post anything, because rows are built only when this
     * guid matches a member of the group.
     */
    var currentUserGuid: String? = null

    private val _members = MutableLiveData<List<FamilyMember>>()
    val members: LiveData<List<FamilyMember>> = _members

    /**
     * Posted by both sheet actions and by onGroupChanged, so the sheet closes whichever path
     * changes the group.
     */
    private val _closeBottomSheet = SingleLiveEvent<FlowAction?>()
    val closeBottomSheet: LiveData<FlowAction?> = _closeBottomSheet

    private val _pending = SingleLiveEvent<FlowAction?>()
    val pending: LiveData<FlowAction?> = _pending

    private val _refresh = SingleLiveEvent<FlowAction?>()
    val refresh: LiveData<FlowAction?> = _refresh

    /** The screen's flow commands (show or close the manage-member sheet ...), observed through [pending]. */
    @JvmField
    val flowAction: SingleLiveEvent<FlowAction?> = _pending

    /** The role and member the manage-member sheet shows. */
    @JvmField
    val memberMenu = androidx.databinding.ObservableField<ManagedMemberMenu>()

    /** The manage-member sheet's actions on the selected member: change its role, remove it (each asks first). */
    @JvmField
    val roleActionRequest = SingleLiveEvent<FamilyMember>()
    @JvmField
    val removeMemberRequest = SingleLiveEvent<FamilyMember>()

    /**
     * Recomputed only when members emits, but it reads the stored group rather than the emitted
     * list; it is false when the current user is not in the group.
     */
    val isCurrentUserAdmin: LiveData<Boolean> = members.map {
        currentMember()?.role?.let { role -> currentUserIsAdmin(role) } ?: false
    }

    val position = ObservableInt(0)

    /**
     * fetchGroup posts GROUP_INFO_FAIL here when the group comes back null or without members.
     */
    private val _errorEvent = SingleLiveEvent<GuardianErrorType>()
    val errorEvent: LiveData<GuardianErrorType> get() = _errorEvent

    /**
     * Replaced on every successful fetchGroup, even when the result has no members; a failed fetch
     * leaves it as it was.
     */
    var group: Group? = null
    /**
     * Both sheet actions clear this before any check or backend call, so a second tap finds
     * nothing to act on.
     */
    @JvmField
    var selectedMember: FamilyMember? = null

    /**
     * Null while group is unset, or when no member's guid equals currentUserGuid.
     */
    fun currentMember() = group?.members?.firstOrNull { it.userGuid == currentUserGuid }

    /**
     * Uses postValue, so it may run off the main thread; it returns without posting if there is no
     * group or the current user is not in it.
     */
    internal fun updateMemberList() {
        val grp = group ?: return
        val currentUser = currentMember() ?: return
        // Sorted by first name with compareValues, so a null first name sorts before any name; a
        // null first or last name is shown as "--".
        _members.postValue(
            grp.members
                .sortedWith { first, second -> compareValues(first.firstName, second.firstName) }
                .map {
                    // The colour comes from the member's index in the group's own list, not the
                    // sorted one: with members [Zoe, Adam], Adam is listed first but gets colour
                    // 1.
                    val isCurrentUser = currentUser.userGuid == it.userGuid
                    // Null when the cache has no realtime data for this member, which counts as
                    // privacy off below.
                    val isPrivacyOn = realtimeDataCache.getMemberRealtimeData(it.userGuid)?.isPrivacyOn

                    val safetyServicesStatus = it.safetyServicesStatus
                    // The backend status wins over privacy: for example, an INACTIVE_LOGGED_OUT
                    // member shows UserLoggedOff even with privacy on, and privacy only turns an
                    // otherwise active member into LocationSharingOff.
                    val sessionEvent = when {
                        safetyServicesStatus == FeatureStatus.INACTIVE ||
                            safetyServicesStatus == FeatureStatus.INACTIVE_PERMISSIONS_DISABLED -> SessionEvent.PermissionTurnedOff
                        safetyServicesStatus == FeatureStatus.INACTIVE_LOGGED_OUT ||
                            safetyServicesStatus == FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL -> SessionEvent.UserLoggedOff
                        else -> {
                            if (isPrivacyOn == true) SessionEvent.LocationSharingOff else SessionEvent.UserLoggedIn
                        }
                    }

                    // The current user never gets an indicator. For anyone else it is one glyph
                    // when their guid is in the presence set and another when it is not, and null
                    // whenever presence indicators are disabled in configuration.
                    val presenceIndicator = if (!isCurrentUser && configuration.presenceIndicatorsEnabled()) {
                        (realtimeMessenger as AblyRealtimeMessenger).presenceStateFlow.value.let { onlineUserGuids ->
                            if (onlineUserGuids.contains(it.userGuid)) "\uD83D\uDC9A" else "❤"
                        }
                    } else {
                        null
                    }

                    // Admins may act on anyone but the owner; a plain member only on their own entry
                    val canEditMember = when (currentUser.role) {
                        // The row's admin flag is this value or'd with currentUserCanSetRole: a
                        // MANAGER viewing a MEMBER gets true, and viewing the OWNER gets false.
                        UserRole.OWNER, UserRole.MANAGER -> when (it.role) {
                            UserRole.OWNER -> false
                            UserRole.MANAGER, UserRole.MEMBER -> true
                        }
                        UserRole.MEMBER -> when (it.role) {
                            UserRole.OWNER, UserRole.MANAGER -> false
                            UserRole.MEMBER -> currentUser.userGuid == it.userGuid
                        }
                    }

                    // In Member's order: role, id, image, names, colour, current user, admin action,
                    // presence, locale, session event.
                    FamilyMember(
                        it.role,
                        it.userGuid,
                        it.imageUrl,
                        it.firstName ?: "--",
                        it.lastName ?: "--",
                        getUserColor(grp.members.indexOf(it)),
                        isCurrentUser,
                        canEditMember || currentUserCanSetRole(currentUser.role, it.role),
                        presenceIndicator,
                        localeUtil.getCurrentLocale(appContext),
                        sessionEvent
                    )
                }
        )
    }

    /**
     * Loading starts as soon as the view model is built, on its own scope.
     */
    init {
        scope.launch {
            loadGroup()
        }
    }

    /**
     * Asks the repository for the profile with the given forceRefresh and 1. On an error, the
     * result is passed together with apiError to a_2.s and null is returned.
     */
    internal suspend fun fetchUserProfile(forceRefresh: Boolean): UserProfile? {
        val result = customerRepository.fetchUserProfile(forceRefresh, 1)
        return when (result) {
            is GuardianBodyResponse.Success -> result.data
            is GuardianBodyResponse.Error -> {
                a_2.s(result, apiError)
                null
            }
        }
    }

    suspend fun fetchGroup(forceRefresh: Boolean): Group? {
        val result = customerRepository.getGroup(forceRefresh, 1)
        return when (result) {
            is GuardianBodyResponse.Success -> {
                group = result.data
                group?.also {
                    // This return leaves fetchGroup itself, not only the also block, so a group
                    // with members is returned directly.
                    if (it.members.isNotEmpty()) return group
                    _errorEvent.postValue(GuardianErrorType.GROUP_INFO_FAIL)
                } ?: _errorEvent.postValue(GuardianErrorType.GROUP_INFO_FAIL)
                null
            }
            is GuardianBodyResponse.Error -> {
                // An error result leaves group unchanged and posts no GROUP_INFO_FAIL.
                a_2.s(result, apiError)
                null
            }
        }
    }

    /**
     * Does nothing without a selection. Otherwise the sheet closes even if the checks below then
     * stop early, for example when the member has left the group since it was selected.
     */
    fun updateSelectedMemberRole(role: UserRole) {
        selectedMember?.also { originalSelection ->
            _closeBottomSheet.value = FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET
            selectedMember = null
            val updateMemberGuid = originalSelection.userId
            val targetGroup = group ?: return
            if (targetGroup.members.isEmpty()) return
            if (targetGroup.members.find { it.userGuid == updateMemberGuid } == null) return

            // The progress indicator is shown before the coroutine starts; updateMemberRole
            // receives the group captured here, not whatever group holds when it runs.
            shouldShowProgressIndicator.value = true
            scope.launch {
                updateMemberRole(role, updateMemberGuid, targetGroup, originalSelection)
            }
        }
    }

    /**
     * The removal the dialog confirmed: like a role change, the sheet closes and the selection
     * clears first; the member's DELETE goes to the group captured here, and the list is reloaded
     * once the backend has removed them.
     */
    fun removeSelectedMember() {
        // Unlike the role change, there is no check that the member is still in the group.
        selectedMember?.also { originalSelection ->
            _closeBottomSheet.value = FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET
            selectedMember = null
            val targetGroup = group ?: return
            shouldShowProgressIndicator.value = true
            scope.launch {
                // Success reloads the group with a forced refresh, and an error posts its type to
                // apiError.
                when (val result = customerRepository.proceedWithJoinCode(targetGroup.id, originalSelection.userId)) {
                    is GuardianStatusResponse.Success -> refreshGroup(true)
                    is GuardianStatusResponse.Error -> apiError.postValue(result.apiError.type())
                }
                // Runs after either branch, so the indicator clears whatever the outcome.
                shouldShowProgressIndicator.postValue(false)
            }
        }
    }

    override fun onCleared() {
        // Stops relay callbacks from reaching a cleared view model.
        groupChangeRelay.removeListener(this)
        super.onCleared()
    }

    override fun onGroupChanged(forceRefresh: Boolean) {
        // Uses postValue, which may be called from any thread, unlike the setter used by the sheet
        // actions.
        _closeBottomSheet.postValue(FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET)
        scope.launch {
            refreshGroup(forceRefresh)
        }
    }

    /**
     * Screen chrome: the nav bar is shown, the title is hidden, back goes home, core permissions
     * are required and a back tap logs the family-menu event.
     */
    override fun shouldShowNavBar(): Boolean {
        return true
    }

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun backActionType(): NavigationPath {
        return NavigationPath(type = PopupType.BACK_TO_HOME)
    }

    override fun corePermissionsRequired() = true

    override fun adobeEventActionBackButton(): GuardianAdobeEvents {
        return GuardianAdobeEvents.OG_ACCOUNT_MENU_MY_FAMILY_TAP_BACK_ACTION_ADOBE
    }

    companion object {
        /** The static form the profile frame resumes through. */
        @JvmStatic
        suspend fun fetchUserProfile(viewModel: MemberListViewModel, forceRefresh: Boolean) = viewModel.fetchUserProfile(forceRefresh)
    }
}
