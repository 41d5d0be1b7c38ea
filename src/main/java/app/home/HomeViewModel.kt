package app.home

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import adviser.MemberDataDispatcher
import adviser.RealtimeDataListener
import adviser.RealtimeSendHelper
import adviser.RemoteConfigStorage
import app.audio.AudioRouter
import app.auth3.MsalAuthRepository
import app.calrania.TripLogSyncer
import app.emergency.EmergencyTokenFetcher
import app.logging2.Scrutinizer
import app.network.NetworkStateMonitor
import app.notifications.GuardianNotifier
import app.onboarding2.AlarmScheduler
import app.onboarding2.PermissionChecker
import app.remote.DeviceSnapshotReporter
import app.remote.FetchChannelInfoSuspend
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.GroupChangeRelay
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.ManualRefreshTracker
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.RoadsideStatusRelay
import com.gm.guardian.data.local.SavedLocationChangeRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.canHandleError
import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.crm.ActionType
import com.gm.guardian.data.remote.guardian.model.crm.UserAlertAction
import com.gm.guardian.data.remote.guardian.model.crm.UserNotificationAction
import com.gm.guardian.data.remote.guardian.model.crm.CrmAlert
import androidx.core.os.bundleOf
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.data.remote.realtime.model.RoadsideRealtimeData
import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.AttributionListener
import com.gm.guardian.util.BatteryAlertManager
import com.gm.guardian.util.Clock
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.SavedLocationGeofenceManager
import com.gm.guardian.util.SavedLocationLoader
import com.gm.guardian.util.SmsUtil
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.VisitManager
import com.gm.guardian.util.VisitTracker
import com.gm.guardian.util.WorkManagerScheduler
import com.google.android.gms.maps.model.LatLng
import com.onstar.guardian.R
import app.dialog.DialogData
import com.gm.guardian.util.ParcelableInt
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import io.ably.lib.rest.Auth
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.ln

/**
 * The home screen's view model: the family group and each member's last known state, the map
 * selection, the roadside session shown on the map, CRM alerts and the home refresh cycle. Built by
 * [MainServiceFactory] with its constructor arguments in this order; the members after the
 * constructor are set by the factory once it returns.
 */
class HomeViewModel internal constructor(
    dispatcherProvider: DispatcherProvider,
    customerRepository: GuardianRemoteRepository,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    val realtimeMessenger: RealtimeSendHelper,
    val preferences: PreferencesHelper,
    val geocoder: ReverseGeocoder,
    val userRepository: AuthSession,
    val appNotificationManager: GuardianNotifier,
    val locationProvider: LocationTracker,
    val groupChangeRelay: GroupChangeRelay,
    val selfPrivacyHelper: SelfPrivacyHelper,
    internal val realtimeDataProcessor: MemberDataDispatcher,
    val remoteConfigStorage: RemoteConfigStorage,
    val appPermissionManager: PermissionChecker,
    configuration: Configuration,
    val smsUtil: SmsUtil,
    val appUpdateNotifier: AppUpdateNotifier,
    val activityTracker: UserActivityTracker,
    val visitManager: VisitManager,
    internal val visitTracker: VisitTracker,
    val deviceUtil: DeviceInfo,
    val appContext: Context,
    val dateTimeUtil: TimeFormatter,
    val localizedDateTimeHelper: LocalizedDateTimeHelper,
    val refreshTracker: ManualRefreshTracker,
    val clock: Clock,
    val callRepository: CallRepository,
    val connectivityProvider: NetworkStateMonitor,
    val workManagerScheduler: WorkManagerScheduler,
    val geofenceManager: SavedLocationGeofenceManager,
    val savedLocationChangeRelay: SavedLocationChangeRelay,
    val roadsideStatusRelay: RoadsideStatusRelay,
    val batteryHelper: BatteryAlertManager,
    val alarmScheduler: AlarmScheduler,
    val emergencyTokenFetcher: EmergencyTokenFetcher,
    featureFlagManager: FeatureFlagManager,
    val visitArrivalInfo: VisitArrivalInfo,
    msalAuthRepository: MsalAuthRepository,
    val scrutinizer: Scrutinizer,
    val appBackgroundChecker: AppBackgroundChecker,
    val attributionListener: AttributionListener,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalAuthRepository,
    featureFlagManager
), RealtimeDataListener, RoadsideStatusRelay.OnStatusChangedListener {

    /** The flag manager the call sheet reads the chat flag from (BaseViewModel keeps its own private). */
    val featureFlagProvider: FeatureFlagManager = featureFlagManager

    companion object {
        /** Code posted when a legal acceptance could not be saved. */
        const val DEFAULT_CODE = -1

        /** Zoom used when nothing narrower is known (street level). */
        private const val MAX_ZOOM = 15.0f

        @JvmStatic
        suspend fun sync(viewModel: HomeViewModel) = viewModel.sync()

        @JvmStatic
        suspend fun syncHome(viewModel: HomeViewModel) = viewModel.loadHomeData()

        @JvmStatic
        suspend fun resumeSession(viewModel: HomeViewModel) = viewModel.refreshTracking(null)

        @JvmStatic
        suspend fun loadHome(viewModel: HomeViewModel, key: String?) {
            viewModel.checkAppDeprecation()
            viewModel.loadHomeData()
            viewModel.loadSetupData()
            key?.let { viewModel.fetchRoadsideSession(it) }
        }

        /** Posts the coverage flag that the geo-boundary check of the last profile gave. */
        @JvmStatic
        fun updateGeoBoundaryState(viewModel: HomeViewModel) {
            val inArea = viewModel.userDataManager.isInCoverageArea(viewModel.authManager, viewModel.appContext)
            if (viewModel.inCoverageArea.value != inArea) viewModel.inCoverageArea.postValue(inArea)
        }
    }

    // Set by MainServiceFactory after the constructor.
    lateinit var audioRouter: AudioRouter
    lateinit var deviceSnapshotPublisher: DeviceSnapshotReporter
    lateinit var analyticsTracker: TripLogSyncer

    /** The info-log store the nurse-line and 911 jobs save their requests to (ActiveCallService and the trip service call theirs logHelper too). */
    val logHelper: TripLogSyncer get() = analyticsTracker
    lateinit var authManager: AuthSession

    // ---- state read by the fragment, the bindings and the home jobs ----
    val groupState = MutableLiveData<Group?>()
    val memberLocations = MutableLiveData<Map<String, MemberRealtimeData>>(emptyMap())
    val roadsideHummingbirdStates = MutableLiveData<Map<String, RoadsideRealtimeData>>(emptyMap())
    val roadsideSessionEvents = MutableLiveData<RoadsideSession?>()
    val lastLocationState = MutableLiveData<Location?>()
    val inCoverageArea = MutableLiveData<Boolean?>()
    val isMapBusy = MutableLiveData(false)
    val isMapReady = MutableLiveData(false)
    val isNetworkBusy = MutableLiveData(false)
    val telephonyAvailable = MutableLiveData(true)
    val phoneNumberLiveData = SingleLiveEvent<String>()
    val selectedLocation = MutableLiveData<Any?>()
    val savedLocations = MutableLiveData<List<com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation>>()
    val alertView = MutableLiveData<Any?>()
    val homeEvents = MutableLiveData<Boolean>()
    val dialogMediator = MutableLiveData<Boolean>()
    val memberRefreshTask = androidx.lifecycle.Observer<Boolean> { if (it == true) refreshHome() }

    @JvmField
    val navigationTarget = SingleLiveEvent<ScreenStateBase>()
    /** The screen state that the home bindings set is the screen to go to, which the screen acts on. */
    @JvmField
    val defaultScreenState: MutableLiveData<ScreenStateBase> = navigationTarget
    val navigationEvents = SingleLiveEvent<Boolean>()
    val errorEvents = SingleLiveEvent<Any>()
    val alertEvents = SingleLiveEvent<Any>()
    val crmAlertEvents = SingleLiveEvent<Any>()
    val locationUpdates = SingleLiveEvent<Any>()
    val sosCallEvents = SingleLiveEvent<Any>()
    val emergencyEvents = SingleLiveEvent<Any>()
    val refreshEvents = SingleLiveEvent<Any>()
    val pendingDialogEvents = SingleLiveEvent<Any>()
    /** The number the screen dials (santa's, once loaded). */
    val pendingActionEvents get() = phoneNumberLiveData
    val liveMemberEvents = SingleLiveEvent<Any>()
    val showFamilyPrompt = SingleLiveEvent<Boolean>()
    val showVersionPrompt = SingleLiveEvent<HomeDataType>()
    val showOnboardingPrompt = SingleLiveEvent<Boolean>()
    val callStarted = SingleLiveEvent<Boolean>()
    val roadsideRequestEvents = SingleLiveEvent<Any>()
    val roadsideStatusEvents = SingleLiveEvent<Any>()
    val towServiceEvents = SingleLiveEvent<Any>()
    val selectedMemberEvents = SingleLiveEvent<Any>()
    val mapSelectionEvents = SingleLiveEvent<Any>()
    val mapFocusEvents = SingleLiveEvent<Any>()
    val isProgressIndicatorShown = androidx.databinding.ObservableBoolean(false)

    // The home screen's bar and notification button (HomeScreenBinding).
    /** The screen shown over the map (the account menu, notifications, ...). */
    val screenState: MutableLiveData<ScreenStateBase> get() = defaultScreenState
    val notificationsOpened = MutableLiveData<Boolean>()
    /** The account menu and map buttons show: nothing in the code hides them. */
    val showMenuButtons = MutableLiveData(true)
    val showImage = androidx.databinding.ObservableBoolean(false)
    val ixraRoActive = MutableLiveData<Boolean>()
    /** False until the home data is loaded; until then the notifications button shows. */
    val contentReady = androidx.databinding.ObservableBoolean(false)
    val memberSheetConfig = MutableLiveData<MemberSheetConfig?>(MemberSheetConfig.EMPTY)
    val hasNewNotifications = MutableLiveData<Boolean>()
    val hasUnreadAlerts = MutableLiveData<Boolean>()
    val hasPendingInvites = MutableLiveData<Boolean>()
    /** Whether the roadside card may be tapped (it may, unless something turns it off). */
    val isRoadsideEnabled = MutableLiveData(true)
    /** True while a roadside session is open. */
    val isRoadsideInProgress: LiveData<Boolean> = roadsideSessionEvents.map { it != null }

    /** The alert shown now, if any. */
    fun activeNotification(): Any? = alertView.value

    // ---- map taps (HomeMapListener); the camera commands reach the screen's map-selection observer ----
    val mapCameraEvents: SingleLiveEvent<Any> get() = mapSelectionEvents
    val shouldShadeMapOverlay = MutableLiveData<Boolean>()
    val memberTapEvents = MutableLiveData<Boolean>()
    val locationTapEvents = MutableLiveData<Boolean>()
    val sosEvents = MutableLiveData<Boolean>()
    val selectedTowTruck = MutableLiveData<TowTruckSelection?>()
    val isTappedTowTruckSelf = MutableLiveData<Boolean>()
    val towServiceRequesterLabel = MutableLiveData<String>()
    // The tow sheet's (RoadsideTrackingBinding) names: the tapped tow's tracking info and details,
    // whether the tow is the user's own, and who requested it.
    @JvmField
    val towTrackingInfo = MutableLiveData<com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo?>()
    @JvmField
    val roadsideDetailsView = MutableLiveData<TowTruckSheetConfig?>()
    @JvmField
    val logoutView: LiveData<Boolean> = isTappedTowTruckSelf
    @JvmField
    val ratingPromptView: LiveData<String> = towServiceRequesterLabel
    val savedLocationDetails = MutableLiveData<SavedLocationDetails>()
    val currentGroup: MutableLiveData<Group?> get() = groupState

    /** One pending timeout per member guid; the fragment cancels them all on pause. */
    val memberTimeouts = HashMap<String, TimerTask>()
    private val timer = Timer("member-timeouts", true)

    /** Home refresh requests, handled one at a time by [homeStatusUpdateTask]. */
    val refreshChannel = Channel<RefreshAction>(Channel.UNLIMITED)

    val realtimeListener = HomeLocationCallback(this)
    val lifecycleEvents = HomeLifecycle(this)
    val deepLinkStore = DeepLinkStore(preferences)

    var isSessionLoaded = false
    var isHealthCheckScheduled = false
    var isLocationReady = false
    var isFirstLoad = true
    var isRefreshing = false
    var hasPendingUpdate = false
    @get:JvmName("tappedMemberGuidValue")
    var tappedMemberGuid: String? = null
    var roadsideSessionId: Long? = null
    var providerPhoneNumber: String? = null
    val userVisitInformation = UserVisitInformation(appContext, localizedDateTimeHelper, dateTimeUtil, remoteConfigStorage, userDataManager)
    private val memberCardLoader = MemberCardLoader(this)

    val userGuid: String?
        get() = selfGuidValue
    val selfGuidValue: String?
        get() = userDataManager.profile?.guid
    val userProfile: UserProfile
        get() = userDataManager.profile!!
    val groupId: Long
        get() = groupState.value?.id ?: userDataManager.group!!.id
    val gallevoVehicleId: String?
        get() = preferences.readString("gallevo_vehicle_id", null)
    val currentLocation: LatLng?
        get() = lastLocationState.value?.let { LatLng(it.latitude, it.longitude) }

    // ---- map ----

    /** Stores the chosen map type (the fragment reads it back under "map_type") and shows it. */
    fun setMapType(type: MapType) {
        preferences.writeString("map_type", type.name)
        screenState.value = MapTypeEvent(type)
    }

    /**
     * Zoom level at which [radius] metres fill about half of the screen width: each zoom step
     * halves the distance shown, starting from the whole earth at zoom 0.
     */
    fun getZoomForDistance(radius: Double): Float {
        if (radius <= 0) return MAX_ZOOM
        val zoom = (ln(40_075_016.0 / (radius * 4)) / ln(2.0)).toFloat()
        return zoom.coerceIn(1f, MAX_ZOOM)
    }

    /** Unselected members are dimmed while another member is selected. */
    fun getMarkerAlpha(selection: AbstractMarker?, guid: String?): Float =
        if (selection == null || selection.guid == guid) 1.0f else 0.5f

    fun selectMember(guid: String, position: LatLng) {
        tappedMemberGuid = guid
        scope.launch { loadVisitData() }
        mapSelectionEvents.value = position
    }

    /** A member marker tapped: that member is selected and the map moves to them. */
    fun onMemberTapped(guid: String, position: LatLng) {
        tappedMemberGuid = guid
        scope.launch { loadVisitData() }
        // The tapped member is asked for a fresh location.
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = GroupExtensionNotifier(this, guid, null) as suspend CoroutineScope.() -> Unit)
        memberTapEvents.postValue(true)
        locationTapEvents.postValue(false)
        mapCameraEvents.postValue(FocusOnPosition(position))
        shouldShadeMapOverlay.postValue(true)
    }

    /** The santa marker tapped: the screen opens the follow-santa sheet. */
    fun onSantaTapped(@Suppress("UNUSED_PARAMETER") name: String) {
        navigationTarget.value = DefaultScreenState.santaTracker
    }

    /** The tow service of the member's roadside session, for the tow sheet. */
    suspend fun loadTowServiceDetails(guid: String) = fetchRoadsideSession(guid)

    fun emitMapPosition(latitude: Int, longitude: Int) {
        mapSelectionEvents.value = LatLng(latitude.toDouble(), longitude.toDouble())
    }

    // ---- realtime member data ----

    /** Each member's latest data: a post applies later, so the next update must not read memberLocations' older value. */
    private var latestMemberLocations: Map<String, MemberRealtimeData> = emptyMap()

    @Synchronized
    override fun onMemberDataUpdated(updatedMemberGuid: String, updatedMemberData: MemberRealtimeData) {
        val locations = latestMemberLocations + (updatedMemberGuid to updatedMemberData)
        latestMemberLocations = locations
        memberLocations.postValue(locations)
        if (updatedMemberGuid == tappedMemberGuid) scope.launch { loadVisitData(locations) }
        liveMemberEvents.postValue(updatedMemberGuid)
    }

    /** Each tow's latest data: a post applies later, so the next change and the session fetch must not read roadsideHummingbirdStates' older value. */
    internal var latestRoadsideStates: Map<String, RoadsideRealtimeData> = emptyMap()

    @Synchronized
    override fun onRoadsideDataUpdated(guid: String, updatedRoadsideData: RoadsideRealtimeData) {
        latestRoadsideStates = latestRoadsideStates + (guid to updatedRoadsideData)
        roadsideHummingbirdStates.postValue(latestRoadsideStates)
        // The tow sheet, which the roadside status shows: the technician, the company, the truck's distance from this phone and the ETA.
        roadsideDetailsView.postValue(with(updatedRoadsideData) { TowTruckSheetConfig(appContext.getString(R.string.roadside_serviceType_tow), technicianName, companyName,
            latLng?.let { truck -> currentLocation?.let { DistanceUtils.distanceBetween(it, truck, localizedDateTimeHelper, appContext) } },
            eta?.let { TimeFormatter.formatTimeFromSeconds(dateTimeUtil, it) }) })
        roadsideStatusEvents.postValue(updatedRoadsideData)
        scope.launch { fetchRoadsideSession(guid) }
    }

    override fun onRoadsideStatusChange() {
        scope.launch { HomeFetchHandler(this@HomeViewModel).fetch() }
    }

    /** A member whose data is older than [timeoutMs] is shown as stale by the fragment. */
    fun scheduleMemberTimeout(guid: String, timeoutMs: Long) = synchronized(memberTimeouts) {
        memberTimeouts.remove(guid)?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                synchronized(memberTimeouts) {
                    if (memberTimeouts[guid] === this) memberTimeouts.remove(guid)
                }
                liveMemberEvents.postValue(guid)
            }
        }
        memberTimeouts[guid] = task
        timer.schedule(task, timeoutMs)
    }

    @Synchronized
    fun removeRoadsideData(guid: String?) {
        guid ?: return
        latestRoadsideStates = latestRoadsideStates - guid
        roadsideHummingbirdStates.postValue(latestRoadsideStates)
        roadsideSessionEvents.postValue(null)
    }

    suspend fun updateLocations(location: MessageDataProto.LocationData?, locations: List<*>?) {
        locationUpdates.postValue(location ?: locations ?: return)
    }

    // ---- loading ----

    /**
     * Group, device snapshots and the roadside session: the data the home map is drawn from. A
     * user in no group yet (the group load posts none) has no members' snapshots or saved locations.
     */
    suspend fun loadHomeData() {
        homeGroupLoadTask(this)
        if (userDataManager.group != null) FetchDeviceSnapshotsJob(this).run()
        connectRealtime()
        HomeFetchHandler(this).fetch()
        if (userDataManager.group != null) loadSavedLocations()
    }

    /**
     * Home's setup: the signed-in user's profile, then their channel info, which requestChannelInfo
     * caches with the settings it carries. A part that fails to load shows the setup error dialog.
     */
    suspend fun loadSetupData() {
        if (customerRepository.fetchUserProfile(true, 3) is GuardianBodyResponse.Error) {
            return showVersionPrompt.postValue(HomeScreenSetupProfile(false))
        }
        val channelInfo = Ref.ObjectRef<ChannelInfo>()
        val empty = ChannelInfo("", Auth.TokenDetails(), 0, 0, 0, 0, emptyList(), null, null, null, null, null, null, null, 0)
        customerRepository.FetchChannelInfoSuspend(userProfile.guid, channelInfo, empty)
        if (channelInfo.element === empty) showVersionPrompt.postValue(HomeScreenSetupChannelInfo(false))
    }

    /** The deprecation tier that the bootstrap's app versions give this version, once a home visit, for the screen to show when its flag is on. */
    suspend fun checkAppDeprecation() {
        refreshEvents.postValue(AppUpdateNotifier.resolveNotificationTier(customerRepository.getBootstrap(true),
            deviceUtil.appVersionCode?.toLong(), clock.now(), false, userDataManager, preferences))
    }

    /** The group's saved locations: their geofences registered, and drawn on the map (and tapped through LocationTarget). */
    suspend fun loadSavedLocations() {
        SavedLocationLoader(geofenceManager, UUID.randomUUID().toString()).load()
        customerRepository.cache.savedLocations?.savedLocations?.let { savedLocations.postValue(it) }
    }

    /** The member sheet of the tapped member, from the group, [realtimeData] and the last fix (EMPTY with nobody tapped). */
    suspend fun loadVisitData(realtimeData: Map<String, MemberRealtimeData> = memberLocations.value.orEmpty()) {
        memberSheetConfig.postValue(memberCardLoader(groupState.value, realtimeData, lastLocationState.value, Unit))
    }

    suspend fun updateAlerts() {
        homeApiErrorTask(this)
    }

    suspend fun refresh() {
        if (isRefreshing) return
        isRefreshing = true
        try {
            HomeRefreshSequence(this).run()
        } finally {
            isRefreshing = false
        }
    }

    suspend fun refreshAll() = refresh()

    suspend fun refreshState() = refresh()

    suspend fun sync() {
        loadHomeData()
        isSessionLoaded = true
    }

    suspend fun refreshUserData() = refresh()

    suspend fun fetchPollData(pollId: Long?) = refresh()

    suspend fun pollUpdates() = refresh()

    suspend fun refreshTracking(key: String?) {
        HomeFetchHandler(this).fetch()
        key?.let { fetchRoadsideSession(it) }
    }

    suspend fun refreshSelf(guid: String?) {
        if (guid == null || userDataManager.group == null) return
        FetchDeviceSnapshotsJob(this).run()
    }

    suspend fun checkGroupReady() {
        homeGroupLoadTask(this)
    }

    /** Connects the realtime messenger as the signed-in user, then loads the others' history and subscribes to the family's channel. */
    suspend fun connectRealtime() {
        val messenger = realtimeMessenger as com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
        if (messenger.connectForCurrentUser(customerRepository) == realtimecore.RealtimeConnected) messenger.loadHistoryAndSubscribe(true)
    }

    suspend fun loadChatData() = Unit

    suspend fun readMessages() = Unit

    /** Queues a timestamp refresh; [homeStatusUpdateTask] runs it once the location is ready. */
    fun refreshHome() {
        refreshChannel.trySend(RefreshAction.TIMESTAMP_REFRESH)
    }

    suspend fun fetchRoadsideSession(key: String) = RealtimeSessionFetch(key)

    suspend fun refreshLegalAcceptances() {
        userDataManager.bootstrapData?.let { acceptLegalTerms(it) }
    }

    // ---- actions ----

    /**
     * Offers the roadside request: a new one, or the open session's. The screen's result for this
     * dialog's key opens the roadside flow with the session and the chosen action.
     */
    fun startRoadside() {
        val (message, button, action) = if (roadsideSessionId != null) {
            Triple(R.string.home_label_inProgress, R.string.roadside_button_viewRequest, ClickAction.VIEW)
        } else {
            Triple(R.string.home_label_roadside, R.string.roadside_button_needAssistance, ClickAction.CREATE)
        }
        dialogPresenter.value = DialogData(
            requestKey = "HomeFragment:roadside-request-selection-dialog-request-key",
            message = ParcelableInt(message),
            retainErrorStatus = false,
            buttonList = arrayOf(
                DialogButton(ParcelableInt(button), action),
                DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
            )
        )
    }

    fun startEmergencyChat() {
        emergencyEvents.value = true
    }

    suspend fun updateGeofenceStatus() = GeofenceStatusUpdater(this).update()

    suspend fun uploadDeviceDetails() = with(DeviceDetailsUploader(this)) { scope.uploadDeviceDetails() }

    suspend fun fetchCrmNotifications() = CrmNotificationFetch()

    /** Reports the tapped campaign notification as presented. */
    suspend fun presentNotification(id: Long) {
        customerRepository.postNotificationAction(UserNotificationAction(id, ActionType.NOTIFICATION_PRESENTED, clock.epochSeconds()))
    }

    /** Opens the campaign's alert; where none comes, home goes on to the onboarding dialogs the alert's result would open. */
    suspend fun onCrmNotificationClicked(campaignId: Long?) {
        val alert = (customerRepository.loadById(campaignId) as? GuardianBodyResponse.Success)?.data as? CrmAlert
        if (alert != null) navigate(R.id.nav_fragment_crm_video_alert, bundleOf("CrmAlertInfo" to alert))
        else pendingDialogEvents.postValue(true)
    }

    /** Reports what the user did with a CRM alert. */
    suspend fun sendAlertAction(alertId: Long, type: ActionType) {
        customerRepository.postUserAlertAction(UserAlertAction(alertId, type, clock.epochSeconds()))
    }

    suspend fun acceptLegalTerms(bootstrap: com.gm.guardian.data.remote.guardian.model.BootstrapData?) =
        acceptLegalTerms(this, bootstrap)

    /** An acceptance of [versionCode], now, in the profile's country (as TermsViewModel builds it). */
    fun buildLegalAcceptance(versionType: VersionType, versionCode: Long, productType: ProductType) =
        LegalAcceptance(
            versionCode = versionCode,
            product = productType,
            versionType = versionType,
            country = CountryType.valueOf(userProfile.countryCode!!),
            acceptedDate = System.currentTimeMillis() / 1000
        )

    fun handleApiError(response: GuardianBodyResponse.Error) {
        val type = response.apiError.type()
        if (type.canHandleError()) apiError.postValue(type)
    }

    /** The drive SDK failed to start; the error is saved as an info log and home goes on without it. */
    fun logGalleVoInitFailed(error: drive.data.GallevoErrorCode?) {
        scope.launch { GalleVoInitFailedLogCoroutine(this@HomeViewModel, error)(this) }
    }

    fun sendLogoutMessage(reason: MessageDataProto.LogoutReason, self: Boolean) {
        // self logs out this user; otherwise the command goes out to the whole group.
        val targets = if (self) listOfNotNull(selfGuidValue) else emptyList()
        scope.launch { realtimeMessenger.publishAppEvent(adviser.LogoutEvent(reason, targets), false, self) }
    }

    override fun onAddContactDialogShown() {
        preferences.writeBoolean("first time onboarding", false)
    }

    override fun onCleared() {
        timer.cancel()
        memberTimeouts.clear()
        roadsideStatusRelay.removeListener(this)
        savedLocationDetails.removeObserver(locationSheetBridge)
        super.onCleared()
    }

    // ---- the home sheets (member details, saved location) under the names their bindings use ----

    val selectedMemberConfig: MutableLiveData<MemberSheetConfig?> get() = memberSheetConfig

    /** Directions asked for from a sheet: the tapped member's place or the saved location's address. */
    val directionsAddress = SingleLiveEvent<String?>()
    val mapPositionEvents: SingleLiveEvent<String?> get() = directionsAddress

    /** The member sheet's message button shows only where the device can send texts. */
    val lookupMemberLoading: MutableLiveData<Boolean> get() = telephonyAvailable
    val sheetVisible: MutableLiveData<Boolean> get() = locationTapEvents
    val overlayVisible: MutableLiveData<Boolean> get() = shouldShadeMapOverlay
    val dataManager: app.account.AccountState get() = userDataManager

    fun getTappedMemberGuid(): String? = tappedMemberGuid

    /** The member sheet's refresh: asks the tapped member's phone for a fresh location. */
    fun refreshSelectedMember() {
        tappedMemberGuid?.let { refreshTracker.onRefreshRequested(it) }
        scope.launch { loadVisitData() }
    }

    fun logFamilyMemberEvent(event: com.gm.guardian.data.local.GuardianAdobeEvents, memberGuid: String) =
        logAdobeAction(event, memberGuid)

    /** A tapped saved location (HomeMapListener) becomes the location sheet's config. */
    private val locationSheetBridge = androidx.lifecycle.Observer<SavedLocationDetails> {
        selectedLocation.value = SavedLocationSheetConfig(it.location, groupState.value, it.geofenceText)
    }

    init {
        savedLocationDetails.observeForever(locationSheetBridge)
    }

    override fun shouldShowNavDrawer(): Boolean = true

    override fun shouldShowBackButton(): Boolean = false
}
