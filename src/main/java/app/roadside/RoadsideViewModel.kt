package app.roadside

import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccounts
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsidePartner
import com.gm.guardian.ui.roadside.NullGroupIdException
import com.gm.guardian.ui.roadside.NullLocationException
import com.gm.guardian.util.LocationTracker
import com.onstar.guardian.R
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import com.gm.guardian.util.FeatureFlagManager
import dialog.ClickAction
import kotlinx.coroutines.CancellationException

/**
 * View model for the roadside splash screen.
 *
 * @property dispatcherProvider Dispatchers to run asynchronous operations such as API calls on.
 */
class RoadsideViewModel(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    featureFlagProvider: FeatureFlagManager,
    private val locationProvider: LocationTracker,
    configuration: Configuration,
    msalRepository: MsalAuthRepository

) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository,msalRepository, featureFlagProvider) {

    /**
     * Existing session ID, if any.
     */
    var sessionId: Long? = null

    /**
     * Action to take on the existing session, if any.
     */
    var pendingAction: ClickAction? = null

    /**
     * Broadcaster for one time events.
     */
    val events = SingleLiveEvent<Any>()

    /** The service selection loaded for the request, once loaded. */
    var selection: Any? = null

    /** The member's vehicles, once loaded. */
    val vehicles = kotlinx.coroutines.flow.MutableStateFlow<List<Any?>>(emptyList())

    /** The partner member id of the first stored roadside account, if any. */
    val memberId: String?
        get() = (userDataManager.localCache[RetainableKey.ROADSIDE_ACCOUNTS] as? RoadsideAccounts)?.roadsideAccounts?.firstOrNull()?.partnerMemberId

    /**
     * The splash screen's start: accounts, then the session it was opened with (see
     * [SessionActionHandler]), else a new request.
     */
    suspend fun loadSession() = SessionActionHandler(this).run()

    /**
     * Loads the list and posts it as an event, or posts the alternate state when the request fails.
     */
    suspend fun loadAccounts() {
        // Any non-success result posts AlternateRoadsideState instead of a vehicles event.
        customerRepository.fetchVehicles(null).also {
            events.emit(
                if (it is GuardianBodyResponse.Success) {
                    VehiclesEvent(it.data)
                } else {
                    AlternateRoadsideState.instance
                },
            )
        }
    }

    /**
     * Create a roadside session and navigate to vehicle select.
     */
    suspend fun createRoadsideSession() {
        // Both checks throw when the value is missing. startRoadsideRequest catches these and
        // posts the account-creation advisor prompt. The fix is read off the main thread, where
        // the view model's scope runs.
        val location = locationProvider.lastLocation() ?: throw NullLocationException()
        val groupId = userDataManager.group?.id ?: throw NullGroupIdException()

        customerRepository.sendLocation(location.latitude, location.longitude, groupId).also { request ->

            when (request) {
                is GuardianBodyResponse.Success -> {
                    val session = request.data
                    // This runs before the session event is posted and before navigation.
                    customerRepository.fetchRoadsideAccount(session.id)
                    events.emit(SessionEvent(session))

                    navigate(R.id.action_splashScreen_to_selectVehicle)
                }
                is GuardianBodyResponse.Error -> {
                    // On failure, the first stored roadside account's partner member id is
                    // preferred. A missing entry, a blank id, or a value that is not
                    // RoadsideAccounts falls back to linking.
                    val partnerMemberId = (userDataManager.localCache[RetainableKey.ROADSIDE_ACCOUNTS] as? RoadsideAccounts)?.roadsideAccounts?.firstOrNull()?.partnerMemberId
                    if (!partnerMemberId.isNullOrBlank()) {
                        events.emit(buildAdvisorPrompt(partnerMemberId))
                    } else {
                        // Linking posts an advisor prompt whether it succeeds or fails.
                        linkPartnerAccount(RoadsidePartner.ALLSTATE)
                    }
                }
            }
        }
    }

    /**
     * Links the users partner accounts.
     */
    suspend fun linkPartnerAccount(partnerCode: RoadsidePartner) {
        customerRepository.fetchRoadsideAccounts(partnerCode).also { response ->
            when (response) {
                is GuardianBodyResponse.Success -> {
                    // The first linked account's id is used. Null data or an empty list gives the
                    // account-creation prompt.
                    events.emit(buildAdvisorPrompt(response.data?.firstOrNull()?.partnerMemberId))
                }
                is GuardianBodyResponse.Error -> events.emit(buildAdvisorPrompt(null))
            }
        }
    }

    /**
     * Create advisor prompting screen.
     */
    fun buildAdvisorPrompt(partnerMemberId: String?): ServiceRequestEvent {
        // A blank id is handled the same way as null.
        return if (!partnerMemberId.isNullOrBlank()) {
            ServiceRequestEvent(
                R.string.roadside_callAdvisorPrompt,
                R.string.roadside_callAdvisorPrompt_groupId, partnerMemberId,
            )
        } else {
            val groupId = userDataManager.group?.id
            // Falls back to the group id as text. With no group either, this becomes the string
            // "null".
            val accountNumber = userDataManager.userProfile?.accountNumber ?: groupId.toString()

            ServiceRequestEvent(
                R.string.roadside_create_account_callAdvisorPrompt,
                R.string.roadside_create_account_callAdvisorPrompt_accountId,
                accountNumber,
            )
        }
    }

    /**
     * Start roadside request.
     */
    suspend fun startRoadsideRequest() {
        // Any exception from session creation, other than cancellation, becomes the
        // account-creation advisor prompt, so no error reaches the caller.
        try {
            createRoadsideSession()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message
            events.emit(buildAdvisorPrompt(null))
        }
    }

    companion object {
        /** The static form the accounts frame resumes through. */
        @JvmStatic
        suspend fun loadAccounts(viewModel: RoadsideViewModel) = viewModel.loadAccounts()
    }
}
