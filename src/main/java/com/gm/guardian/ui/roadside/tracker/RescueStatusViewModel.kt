/*
 * Drives a roadside rescue tracking screen by fetching a session's tracking info and turning it,
 * along with fields derived from the session, into a single view state plus one-off UI actions.
 * setUp must run first: it fills the vehicle, location, service and ID fields and then starts the
 * first fetch, which is the only way the state leaves Loading. After that, refreshes come from
 * manual requests, later onStart calls and status-relay callbacks, all funnelled through
 * refreshTrackingData. Three state flows (tracking data, refreshing flag, details-expanded flag)
 * are combined into viewState. Dialogs, announcements and call intents go out through uiActions.
 */
package com.gm.guardian.ui.roadside.tracker

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.RoadsideStatusRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideContact
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideService
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceStatus
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.data.remote.guardian.model.roadside.displayString
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.providerCallTarget
import app.roadside.vehicleInfoOf
import com.onstar.guardian.R
import app.notifications.GuardianNotifier
import app.notifications.NotificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.roadside.FuelService
import app.roadside.ProviderData
import app.roadside.ProviderType
import app.roadside.RoadsideLabeledItem
import app.roadside.RoadsideServiceOption
import app.roadside.RoadsideServiceType2
import app.roadside.TireService
import app.remote.GuardianRemoteRepository
import app.auth3.MsalAuthRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent as ObservableValueSingleLiveEvent
import org.jetbrains.annotations.NotNull

/**
 * Implements the relay listener so that status pushes trigger a refresh; the listener is only
 * added by the first fetch and removed in onCleared.
 */
class RescueStatusViewModel(
    @NotNull private val dispatcherProvider: DispatcherProvider,
    @NotNull customerRepository: GuardianRemoteRepository,
    @NotNull logoutHelper: LogoutHelper,
    @NotNull remoteLogoutRelay: RemoteLogoutRelay,
    @NotNull private val roadsideStatusRelay: RoadsideStatusRelay,
    @NotNull private val serviceEndedStorage: RoadsideServiceEndedStorage,
    @NotNull private val dateTimeUtil: TimeFormatter,
    @NotNull featureFlagProvider: FeatureFlagManager,
    @NotNull private val appContext: Context,
    @NotNull val preferencesHelper: PreferencesHelper,
    @NotNull private val appNotificationManager: GuardianNotifier,
    @NotNull configuration: Configuration,
    @NotNull msalRepository: MsalAuthRepository
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider), RoadsideStatusRelay.OnStatusChangedListener {

    /**
     * This and locationDescription are read while building every Loaded view state, so they must
     * be assigned before tracking data first loads; setUp's ordering guarantees that.
     */
    private lateinit var vehicleYearMakeModel: String
    private lateinit var locationDescription: String
    /**
     * Overwritten to Long.MIN_VALUE in init and then to the real session ID by setUp; every
     * repository call and every terminal-dialog lookup is keyed by it.
     */
    private var sessionId: Long = 0
    private var partnerCallId: String? = null
    private var groupId: String? = null
    /**
     * Formatted service-type estimate built in setUp, used by viewState only when the tracking
     * info carries no ETA time.
     */
    private var altEtaString: String? = null
    /**
     * Receives one-off commands such as dialogs, announcements and intents, kept apart from
     * viewState so they are not part of the rendered state.
     */
    private val _uiActions: ObservableValueSingleLiveEvent<UiAction> = ObservableValueSingleLiveEvent<UiAction>()
    val uiActions: LiveData<UiAction> = _uiActions
    private val trackingDataFlow: MutableStateFlow<TrackingDataState> = MutableStateFlow(TrackingDataState.Loading)
    private val isRefreshingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val requestDetailsExpandedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private lateinit var localService: RoadsideServiceOption
    /**
     * Written as a side effect each time viewState is recomputed for a Loaded state.
     */
    private var etaString: String? = null
    /**
     * Lets onStart skip the first call, because setUp has already started the initial fetch.
     */
    private var isFirstOnStart = true
    /**
     * Set when the call-provider dialog is shown and read back when the user confirms it; it stays
     * null until a call target has been found.
     */
    private var pendingProviderCallPhone: String? = null
    val viewState: LiveData<RescueStatusViewState>

    init {
        sessionId = Long.MIN_VALUE
        // Recomputes whenever any of the three flows emits, and distinctUntilChanged drops results
        // equal to the previous one. For example, toggling the details flag twice in a row yields
        // two new states, while a refresh that returns identical data and flags yields none.
        viewState = combine(
            trackingDataFlow,
            isRefreshingFlow,
            requestDetailsExpandedFlow
        ) { trackingDataState, isRefreshing, requestDetailsExpanded ->
            when (trackingDataState) {
                TrackingDataState.Loading -> RescueStatusViewState.Loading
                TrackingDataState.LoadFailed -> RescueStatusViewState.LoadFailed
                is TrackingDataState.Loaded -> {
                    val trackingInfo: RoadsideServiceTrackingInfo = trackingDataState.trackingInfo
                    val etaTime = trackingInfo.etaTime
                    // With an etaTime the estimate is formatted in the default zone through
                    // dateTimeUtil. Without one it falls back to the stored estimate below, and if
                    // that is empty too it becomes null.
                    etaString =
                        if (etaTime != null) appContext.getString(
                            R.string.roadside_tracking_etaTime_formatString,
                            TimeFormatter.formatTimeInDefaultZone(dateTimeUtil, etaTime.toLong())
                        ) else null
                    // Fall back to the estimate stored for the requested service type
                    if (trackingInfo.etaTime == null && !altEtaString.isNullOrEmpty()) {
                        etaString = altEtaString
                    }
                    // Every status except FAILED produces the happy-path state; FAILED switches
                    // the screen to its rescue-failed layout.
                    when (trackingInfo.status) {
                        RoadsideServiceStatus.NEW,
                        RoadsideServiceStatus.BOOKED,
                        RoadsideServiceStatus.ENROUTE,
                        RoadsideServiceStatus.APPROACHING,
                        RoadsideServiceStatus.ARRIVED,
                        RoadsideServiceStatus.COMPLETE,
                        RoadsideServiceStatus.CANCELLED -> {
                            val eta = etaString
                            val service: RoadsideServiceOption = localService
                            val desc: String = locationDescription
                            val technician: RoadsideContact? = trackingInfo.technician
                            // A technician phone wins over a company phone. With a technician
                            // phone and a company phone it is TECHNICIAN; with only a company
                            // phone it is COMPANY; with neither it is null.
                            val providerType: ProviderType?
                            if (technician?.phone != null) {
                                providerType = ProviderType.TECHNICIAN
                            } else {
                                val phoneCompany: RoadsideContact? = trackingInfo.company
                                providerType = if (phoneCompany?.phone != null) ProviderType.COMPANY else null
                            }
                            val company: RoadsideContact? = trackingInfo.company
                            val providerName: String? = if (company != null) company.name else null
                            val namedTechnician: RoadsideContact? = trackingInfo.technician
                            val technicianName: String? = if (namedTechnician != null) namedTechnician.name else null
                            // ProviderData is omitted only when type, company name and technician
                            // name are all null. A company name alone still produces ProviderData
                            // with a null type.
                            val providerData: ProviderData? = if (providerType == null && providerName == null && technicianName == null) {
                                null
                            } else ProviderData(providerType, providerName, technicianName)
                            val status: RoadsideServiceStatus = trackingInfo.status
                            val vehicle: String = vehicleYearMakeModel
                            RescueStatusViewState.LoadedHappyPath(
                                eta,
                                requestDetailsExpanded,
                                service,
                                desc,
                                providerData,
                                isRefreshing,
                                status,
                                vehicle,
                                partnerCallId,
                                groupId
                            )
                        }
                        RoadsideServiceStatus.FAILED -> RescueStatusViewState.LoadedRescueFailed
                    }
                }
            }
        }.distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Maps a session service to its local display option, or null when it cannot be shown. TIRE
     * needs a tire position and FUEL needs a fuel type; TOW and ALL always map to null.
     */
    private fun parseLocalService(service: RoadsideService): RoadsideServiceOption? {
        return when (service.type) {
            RoadsideServiceType.TIRE -> {
                val tirePosition: RoadsideTirePosition = service.tireToReplace ?: return null
                TireService(tirePosition)
            }
            RoadsideServiceType.LOCKOUT -> RoadsideServiceType2.lockout
            RoadsideServiceType.FUEL -> {
                val fuelType: RoadsideFuelType = service.fuelType ?: return null
                FuelService(fuelType)
            }
            RoadsideServiceType.BATTERY -> RoadsideServiceType2.jumpStart
            RoadsideServiceType.TOW, RoadsideServiceType.ALL -> null
        }
    }

    /**
     * Each early return leaves the state at Loading with no fetch started. This happens with no
     * service, an unmappable service, no vehicle, or no vehicle description. Those returns are
     * what keep the lateinit fields from being read before they are assigned.
     */
    fun setUp(roadsideSession: RoadsideSession) {
        sessionId = roadsideSession.id
        val service: RoadsideService = roadsideSession.service ?: return
        localService = parseLocalService(service) ?: return
        locationDescription =
            roadsideSession.location.displayString()
        val vehicle: RoadsideVehicle = roadsideSession.vehicle ?: return
        val vehicleYear: String = vehicleInfoOf(vehicle)?.description ?: return
        vehicleYearMakeModel = vehicleYear
        val partnerCallId = roadsideSession.partnerCallId
        // Without a partner call ID the field keeps its previous value, null on a fresh instance.
        if (partnerCallId != null) {
            this.partnerCallId =
                appContext.getString(R.string.roadside_status_tracking_callID, partnerCallId)
        }
        groupId = appContext.getString(R.string.roadside_status_tracking_groupID, memberId)
        // The stored estimate is wrapped in the service-type format string here, once per setUp.
        altEtaString = appContext.getString(
            R.string.roadside_serviceTypeEstimate_formatString,
            preferencesHelper.readString("roadside_service_info_eta", "")
        )
        fetchInitialTrackingData()
    }

    /**
     * Uses the roadside account's partner member ID when an account exists. Otherwise it falls
     * back to the profile account number, or "N/A" when that number is null.
     */
    val memberId: String
        get() {
            val memberID: String
            if (userDataManager.roadsideAccount != null) {
                memberID = userDataManager.roadsideAccount!!.partnerMemberId
            } else {
                memberID = userDataManager.userProfile!!.accountNumber ?: "N/A"
            }
            return memberID
        }

    override fun shouldShowNavBar(): Boolean = true

    override fun shouldShowNavTitle(): Boolean = false

    /**
     * Called only from refreshTrackingData with the status the screen showed before the refresh.
     * For example, BOOKED to ENROUTE posts the en-route title, while ENROUTE to ENROUTE or any
     * move to CANCELLED or FAILED posts nothing.
     */
    internal fun maybeAnnounceStatusChange(previousStatus: RoadsideServiceStatus, newStatus: RoadsideServiceStatus) {
        if (newStatus == previousStatus) {
            return
        }
        val resId: Int?
        resId = when (newStatus) {
            RoadsideServiceStatus.NEW -> R.string.roadside_status_tracking_findingServiceProviders_title
            RoadsideServiceStatus.BOOKED -> R.string.roadside_status_tracking_providerFound_title
            RoadsideServiceStatus.ENROUTE -> R.string.roadside_status_tracking_enRoute_title
            RoadsideServiceStatus.APPROACHING -> R.string.roadside_status_tracking_arrivingSoon_title
            RoadsideServiceStatus.ARRIVED -> R.string.roadside_status_tracking_onSite_title
            RoadsideServiceStatus.COMPLETE -> R.string.roadside_status_tracking_serviceComplete_title
            RoadsideServiceStatus.CANCELLED, RoadsideServiceStatus.FAILED -> null
        }
        if (resId != null) {
            _uiActions.value = UiAction.AnnounceNewStatus(resId)
        }
    }

    fun onCancelButtonTapped() {
        _uiActions.value = UiAction.ShowCancelDialog
    }

    /**
     * Does nothing unless the data is loaded and providerCallTarget returns an item; the item's
     * label is kept for onCallProviderConfirmed.
     */
    fun onCallProviderButtonTapped() {
        val trackingDataState: TrackingDataState = trackingDataFlow.value
        if (trackingDataState is TrackingDataState.Loaded) {
            val trackingInfo: RoadsideServiceTrackingInfo? = trackingDataState.trackingInfo
            if (trackingInfo != null) {
                val labeledPhoneNumber: RoadsideLabeledItem = trackingInfo.providerCallTarget() ?: return
                pendingProviderCallPhone = labeledPhoneNumber.label
                _uiActions.value = UiAction.ShowCallTechnicianDialog(labeledPhoneNumber)
            }
        }
    }

    fun onCancelConfirmed() {
        cancelRoadsideService()
    }

    fun onCancelFailedRetryRequested() {
        cancelRoadsideService()
    }

    /**
     * Loading means a fetch is already running. Loaded gets a lighter refresh that keeps the
     * current data visible, while LoadFailed restarts the full initial fetch, which puts the state
     * back to Loading.
     */
    fun onManualRefreshRequested() {
        val trackingDataState: TrackingDataState = trackingDataFlow.value
        if (trackingDataState === TrackingDataState.Loading) {
            // NO-OP
        } else if (trackingDataState is TrackingDataState.Loaded) {
            refreshTrackingData()
        } else if (trackingDataState === TrackingDataState.LoadFailed) {
            fetchInitialTrackingData()
        }
    }

    fun onLoadFailedRetryRequested() {
        onManualRefreshRequested()
    }

    fun onRequestSummaryToggleTapped() {
        requestDetailsExpandedFlow.value = !requestDetailsExpandedFlow.value
    }

    /**
     * Shows the completed or failed dialog at most once per session, because
     * performCommonTerminalActions records it in serviceEndedStorage. CANCELLED and in-progress
     * statuses post nothing.
     */
    internal fun maybeShowServiceEndedDialog(info: RoadsideServiceTrackingInfo) {
        if (serviceEndedStorage.hasShownTerminalDialog(sessionId)) {
            return
        }
        if (info.status === RoadsideServiceStatus.COMPLETE) {
            _uiActions.value = UiAction.ShowServiceCompletedDialog
            performCommonTerminalActions()
        } else if (info.status === RoadsideServiceStatus.FAILED) {
            _uiActions.value = UiAction.ShowServiceFailedDialog
            performCommonTerminalActions()
        }
    }

    fun onCallAdvisorTapped() {
        _uiActions.value = UiAction.CallAdvisor
    }

    fun onCallCustomerServiceButtonTapped() {
        _uiActions.value = UiAction.ShowCallCustomerServiceDialog
    }

    /**
     * Does nothing if the call-provider dialog was never shown for a call target.
     */
    fun onCallProviderConfirmed() {
        val phoneNumberToCall: String = pendingProviderCallPhone ?: return
        _uiActions.value = UiAction.ProcessIntent(phoneCallUtil.createCallIntent(phoneNumberToCall))
    }

    /**
     * Clears the status-change notification for roadside rescue and marks the session's terminal
     * dialog as shown, so later refreshes or restarts skip it.
     */
    private fun performCommonTerminalActions() {
        appNotificationManager.notificationManager.cancel(appNotificationManager.getNotificationId(NotificationType.ROADSIDE_RESCUE_STATUS_CHANGE))
        serviceEndedStorage.notifyTerminalDialogShown(sessionId)
    }

    /**
     * The progress indicator is shown before launching and hidden on the main dispatcher before
     * the result is mapped. Success maps to the cancelled dialog and Error to the failure dialog,
     * from which the user can retry through onCancelFailedRetryRequested.
     */
    private fun cancelRoadsideService() {
        shouldShowProgressIndicator.value = true
        scope.launch {
            val cancelResult: GuardianBodyResponse<RoadsideSession> = customerRepository.fetchById(sessionId)
            withContext(dispatcherProvider.main) {
                shouldShowProgressIndicator.value = false
                if (cancelResult is GuardianBodyResponse.Success) {
                    _uiActions.value = UiAction.ShowRescueCancelledDialog
                } else if (cancelResult is GuardianBodyResponse.Error) {
                    _uiActions.value = UiAction.ShowFailedToCancelRescueDialog
                }
            }
        }
    }

    /**
     * Detaches the relay listener so this instance stops receiving status callbacks once cleared.
     */
    override fun onCleared() {
        roadsideStatusRelay.removeListener(this)
        super.onCleared()
    }

    override fun onRoadsideStatusChange() {
        refreshTrackingData()
    }

    /**
     * Later calls refresh only when not Loading, so they do not overlap a running initial fetch.
     */
    fun onStart() {
        if (isFirstOnStart) {
            // Do not fetch on the first call to `onStart`, the data is already loaded
            isFirstOnStart = false
        } else if (trackingDataFlow.value !is TrackingDataState.Loading) {
            refreshTrackingData()
        }
    }

    /**
     * Sets Loading first, so the screen shows its loading state and manual refreshes are ignored
     * until the result arrives. State and actions are written on the main dispatcher after the
     * fetch.
     */
    private fun fetchInitialTrackingData() {
        trackingDataFlow.value = TrackingDataState.Loading
        scope.launch {
            val trackingData: GuardianBodyResponse<RoadsideServiceTrackingInfo> = customerRepository.fetchTrackingInfo(sessionId, 3)
            withContext(dispatcherProvider.main) {
                if (trackingData is GuardianBodyResponse.Success) {
                    val trackingInfo: RoadsideServiceTrackingInfo = trackingData.data
                    trackingDataFlow.value = TrackingDataState.Loaded(trackingInfo)
                    maybeShowServiceEndedDialog(trackingInfo)
                    // Only listen for status changes while the rescue is still in progress
                    when (trackingInfo.status) {
                        RoadsideServiceStatus.NEW,
                        RoadsideServiceStatus.BOOKED,
                        RoadsideServiceStatus.ENROUTE,
                        RoadsideServiceStatus.APPROACHING,
                        RoadsideServiceStatus.ARRIVED -> roadsideStatusRelay.addListener(this@RescueStatusViewModel)
                        RoadsideServiceStatus.COMPLETE,
                        RoadsideServiceStatus.CANCELLED,
                        RoadsideServiceStatus.FAILED -> {
                        }
                    }
                } else if (trackingData is GuardianBodyResponse.Error) {
                    // The failure state lets onManualRefreshRequested route a retry back to this
                    // full fetch.
                    trackingDataFlow.value = TrackingDataState.LoadFailed
                    _uiActions.value = UiAction.ShowLoadFailedDialog
                }
            }
        }
    }

    /**
     * The refreshing flag makes overlapping calls no-ops until the current response arrives, and
     * it also drives isRefreshing in the view state.
     */
    private fun refreshTrackingData() {
        if (isRefreshingFlow.value) {
            return
        }
        isRefreshingFlow.value = true
        scope.launch {
            val trackingDataResponse: GuardianBodyResponse<RoadsideServiceTrackingInfo> = customerRepository.fetchTrackingInfo(sessionId, 1)
            withContext(dispatcherProvider.main) {
                isRefreshingFlow.value = false
                if (trackingDataResponse is GuardianBodyResponse.Success) {
                    val trackingInfo: RoadsideServiceTrackingInfo = trackingDataResponse.data
                    // The previous status is read before the state is replaced below; reversing
                    // the order would always compare the new status with itself and never
                    // announce.
                    val trackingData: TrackingDataState.Loaded? = trackingDataFlow.value as? TrackingDataState.Loaded
                    if (trackingData != null) {
                        val previousStatus: RoadsideServiceStatus? = trackingData.trackingInfo?.status
                        if (previousStatus != null) {
                            maybeAnnounceStatusChange(previousStatus, trackingInfo.status)
                        }
                    }
                    trackingDataFlow.value = TrackingDataState.Loaded(trackingInfo)
                    maybeShowServiceEndedDialog(trackingInfo)
                } else if (trackingDataResponse is GuardianBodyResponse.Error) {
                    // On error the previous Loaded data stays in place and only the dialog is
                    // shown.
                    _uiActions.value = UiAction.ShowLoadFailedDialog
                }
            }
        }
    }

    /**
     * One-off commands for the screen, sent through uiActions; those carrying a value hold a
     * string resource, a call target or an intent.
     */
    sealed class UiAction {
        class AnnounceNewStatus(val statusRes: Int) : UiAction()
        object ShowRescueCancelledDialog : UiAction()
        object ShowFailedToCancelRescueDialog : UiAction()
        object ShowCancelDialog : UiAction()
        object ShowLoadFailedDialog : UiAction()
        class ShowCallTechnicianDialog(val callTarget: RoadsideLabeledItem) : UiAction()
        object CallAdvisor : UiAction()
        class ProcessIntent(val intent: Intent) : UiAction()
        object ShowCallCustomerServiceDialog : UiAction()
        object ShowServiceCompletedDialog : UiAction()
        object ShowServiceFailedDialog : UiAction()

    }
}
