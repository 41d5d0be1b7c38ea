/*
 * Fills the injectable fields of Android services, activities, broadcast receivers and app widgets
 * from one AppComponent2, following the Dagger MembersInjector contract. Each secondary
 * constructor takes the component plus a typed argument whose declared type alone fixes the
 * integer kind. injectMembers switches on that kind, casts the instance to the matching class, and
 * assigns each dependency either from a provider or provide method on the component or from a
 * helper object it builds on the spot. The same component is read again on every call, so repeated
 * injections fetch from its providers again.
 */
package app.inject

import app.account.AccountState
import dagger.internal.Preconditions
import app.audio.AudioPlayer
import app.audio.AudioRouter
import auth.AuthSession
import app.background.GuardianTripServiceHelper
import app.background.SessionLogoutHandler
import app.driving.BatteryLevelReceiver
import app.injection.LocationProvider
import app.injection.UtilityProvider
import app.notifications.GuardianNotifier
import app.remote.GuardianRemoteRepository
import com.squareup.moshi.Moshi
import app.calrania.TripLogSyncer
import app.util.AppUtils
import androidx.work.WorkManager
import app.onboarding2.AlarmScheduler
import app.logging2.ScrutinizerDependencies
import app.commands.RealtimeGroupManager
import adviser.RealtimeSendHelper
import adviser.CallCommandHandler
import adviser.DriveUpdatePublisher
import dialog.GuardianDialogFactory
import app.safetystatus.SafetyStatusUpdater
import com.gm.guardian.common.systemUtil.AlarmReceiver
import com.gm.guardian.common.systemUtil.DeviceBootReceiver
import com.gm.guardian.data.database.AppDatabase
import com.gm.guardian.data.local.CallStateHolder
import com.gm.guardian.data.local.EntitlementConfig
import com.gm.guardian.data.local.GroupChangeRelay
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.RoadsideStatusRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.CallRepository
import com.gm.guardian.receiver.GeofenceBroadcastReceiver
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver
import com.gm.guardian.receiver.UpdateWidgetDataBroadcastReceiver
import com.gm.guardian.receiver.UserActivityBroadcastReceiver
import com.gm.guardian.receiver.VisitGeofenceBroadcastReceiver
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.service.BootstrapService
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.service.PushMessagingService
import com.gm.guardian.service.UpdateMapWidgetService
import com.gm.guardian.ui.call.CallActivity
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.AddressGeocoder as AddressGeocoderUtil
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.Clock
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.SavedLocationGeofenceManager
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.VisitManager
import com.gm.guardian.widget.CallAdvisorWidget
import com.gm.guardian.widget.BrilaRo
import com.gm.guardian.widget.BrilaRoListViewService
import com.gm.guardian.widget.MapWidget
import com.gm.guardian.widget.SafetyWidget
import com.gm.guardian.widget.SingleBrilaRo
import com.gm.guardian.widget.SingleBrilaRoViewService
import app.di.MembersInjector
import android.app.AlarmManager
import androidx.lifecycle.ViewModelProvider

/**
 * The primary constructor stores component and kind; marker is accepted but not stored, and every
 * secondary constructor passes 0 for it.
 */
class WidgetMembersInjector(injector: AppComponent2, kind: Int, marker: Int) :
    MembersInjector<Any> {
    @JvmField
    val component: AppComponent2 = injector
    /**
     * Because kind is a public var, it can be reassigned after construction, and the next
     * injectMembers call then casts the instance to the class for the new kind.
     */
    @JvmField
    var kind: Int = kind

    /**
     * With only a component, the injector targets ActiveCallService.
     */
    constructor(component: AppComponent2) : this(component, 0, 0)

    /**
     * The target argument is never read: its declared type alone chooses this overload and
     * therefore the kind, so any value of that type, null included, gives the same injector. A
     * bare null literal matches several nullable overloads at once and does not compile, so
     * callers must pass a typed reference.
     */
    constructor(component: AppComponent2, target: CallActivityInjectorFactory?) : this(component, 4, 0)

    constructor(component: AppComponent2, target: EmerChatActivityInjectorFactory?) : this(component, 7, 0)

    /**
     * A CommonUtils-typed argument selects the BootstrapService branch; nothing on CommonUtils is
     * used.
     */
    constructor(component: AppComponent2, target: CommonUtils?) : this(component, 3, 0)

    /**
     * Targets BrilaRoListViewService, whose branch sets only customerRepository.
     */
    constructor(component: AppComponent2, target: BrilaRoListViewServiceInjectorFactory?) : this(component, 8, 0)

    /**
     * Targets SingleBrilaRoViewService, which gets the same single field as
     * BrilaRoListViewService.
     */
    constructor(component: AppComponent2, target: SingleBrilaRoViewServiceInjectorFactory?) : this(component, 18, 0)

    /**
     * Targets GuardianTripService, the branch with the most fields and two DAO lookups.
     */
    constructor(component: AppComponent2, target: GuardianTripServiceInjectorFactory?) : this(component, 11, 0)

    constructor(component: AppComponent2, target: LocationUpdateServiceInjectorFactory?) : this(component, 13, 0)

    /**
     * Targets PushMessagingService, whose branch assembles a RealtimeGroupManager by hand.
     */
    constructor(component: AppComponent2, target: PushMessagingServiceInjectorFactory?) : this(component, 15, 0)

    constructor(component: AppComponent2, target: UpdateMapWidgetServiceInjectorFactory?) : this(component, 19, 0)

    /**
     * Targets MapWidget, whose branch assigns the same fields as BrilaRo's.
     */
    constructor(component: AppComponent2, target: MapWidgetInjectorFactory?) : this(component, 14, 0)

    constructor(component: AppComponent2, target: BrilaRoInjectorFactory?) : this(component, 9, 0)

    /**
     * Targets SafetyWidget, which gets the same three fields as CallAdvisorWidget.
     */
    constructor(component: AppComponent2, target: SafetyWidgetInjectorFactory?) : this(component, 16, 0)

    constructor(component: AppComponent2, target: SingleBrilaRoInjectorFactory?) : this(component, 17, 0)

    constructor(component: AppComponent2, target: CallAdvisorWidgetInjectorFactory?) : this(component, 5, 0)

    /**
     * The index value is ignored, so every call to this overload yields the AlarmReceiver kind. An
     * Int argument picks this overload over the Any? one because Int is more specific.
     */
    constructor(component: AppComponent2, index: Int) : this(component, 1, 0)

    /**
     * Any? accepts every argument, so a second argument whose static type matches no more specific
     * overload, such as a String, lands here and yields the BatteryLevelReceiver kind.
     */
    constructor(component: AppComponent2, anyWrapper: Any?) : this(component, 2, 0)

    constructor(component: AppComponent2, target: DeviceBootReceiverInjectorFactory?) : this(component, 6, 0)

    constructor(component: AppComponent2, target: GeofenceBroadcastReceiverInjectorFactory?) : this(component, 10, 0)

    /**
     * Targets GuardianGallevoBroadcastReceiver, which builds its own GuardianTripServiceHelper
     * with the same values as the trip service.
     */
    constructor(component: AppComponent2, target: GuardianGallevoBroadcastReceiverInjectorFactory?) : this(component, 12, 0)

    constructor(component: AppComponent2, target: UserActivityBroadcastReceiverInjectorFactory?) : this(component, 21, 0)

    constructor(component: AppComponent2, target: UpdateWidgetDataBroadcastReceiverInjectorFactory?) : this(component, 20, 0)

    constructor(component: AppComponent2, target: VisitGeofenceBroadcastReceiverInjectorFactory?) : this(component, 22, 0)

    @Override
    override fun injectMembers(instance: Any) {
        // b is read once per call; each provider get() below runs again on every injection, and
        // whether it returns a new object or a shared one is decided by the component, not here.
        val b = component
        // kind picks the target type: 0 ActiveCallService, 1 AlarmReceiver, 2
        // BatteryLevelReceiver, 3 BootstrapService, 4 CallActivity, 5 CallAdvisorWidget, 6
        // DeviceBootReceiver, 7 EmerChatActivity, 8 BrilaRoListViewService, 9 BrilaRo,
        // 10 GeofenceBroadcastReceiver, 11 GuardianTripService, 12
        // GuardianGallevoBroadcastReceiver, 13 LocationUpdateService, 14 MapWidget, 15
        // PushMessagingService, 16 SafetyWidget, 17 SingleBrilaRo, 18
        // SingleBrilaRoViewService, 19 UpdateMapWidgetService, 20
        // UpdateWidgetDataBroadcastReceiver, 21 UserActivityBroadcastReceiver. Every other value,
        // including 22, falls through to the VisitGeofenceBroadcastReceiver branch. Each branch
        // casts instance first, so a mismatched kind throws ClassCastException before any field is
        // set.
        when (kind) {
            0 -> {
                val service = instance as ActiveCallService
                // Each as cast checks the provider's result at run time. An object of another type
                // throws ClassCastException at that assignment, and fields already assigned
                // earlier in the branch keep their values.
                service.audioRouter = b.contextStateProvider.get() as AudioRouter
                // audioPlayer is the only field in this branch that is constructed here rather
                // than fetched, so each injected service gets its own AudioPlayer over appContext.
                service.audioPlayer = AudioPlayer(b.appContext)
                service.authManager = b.sessionManagerProvider.get() as AuthSession
                service.moshi = b.parserProvider.get() as Moshi
                service.realtimeMessenger = b.accountRepositoryProvider.get() as RealtimeSendHelper
                service.locationProvider = b.provideLocationManager()
                service.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                service.userActivityProvider = b.activityInjectorProvider.get() as UserActivityTracker
                service.remoteConfigStorage = b.provideSettingsRepository()
                service.realtimeCommandProcessor = b.storageProvider.get() as CallCommandHandler
                service.callStateHolder = b.callStateHolderProvider.get() as CallStateHolder
                service.deviceUtil = b.analyticsLoggerProvider.get() as DeviceInfo
                // provideSnapshotReporter is a static factory on AppComponent2 that takes the
                // component; the GuardianTripService, LocationUpdateService and
                // PushMessagingService branches make the same call.
                service.deviceSnapshotPublisher = AppComponent2.provideSnapshotReporter(b)
                service.logHelper = b.syncProvider.get() as TripLogSyncer
                service.featureFlagProvider = b.featureFlagManagerProvider.get() as FeatureFlagManager
                service.accessibilityUtil = b.entitlementProvider.get() as RttSupportHelper
                service.permissionManager = b.provideAppPermissionManager()
            }

            // SafetyStatusUpdater is not taken from a provider. It is built here from the context
            // and repository, with its other two dependencies set as fields.
            1 -> {
                val receiver = instance as AlarmReceiver
                val context = b.appContext
                val repository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                // The updater is fully filled in before it is handed to the receiver as
                // permissionNotification.
                val safetyStatusUpdater = SafetyStatusUpdater(context, repository)
                // realtimeStateProvider is asked twice in this branch, once for the updater and
                // once for appNotificationManager, so the two hold one object only if that
                // provider returns a shared instance.
                safetyStatusUpdater.safetyService = b.realtimeStateProvider.get() as GuardianNotifier
                safetyStatusUpdater.appPermissionManager = b.provideAppPermissionManager()
                receiver.permissionNotification = safetyStatusUpdater
                // The same createStatusReporter factory supplies batteryHelper in the
                // BatteryLevelReceiver branch.
                receiver.batteryHelper = AppComponent2.createStatusReporter(b)
                receiver.appAlarmManager = b.deviceStateProvider.get() as AlarmScheduler
                receiver.authManager = b.sessionManagerProvider.get() as AuthSession
                receiver.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
                receiver.permissionManager = b.provideAppPermissionManager()
            }

            2 -> {
                (instance as BatteryLevelReceiver).batteryHelper = AppComponent2.createStatusReporter(b)
            }

            3 -> {
                val service = instance as BootstrapService
                service.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
                // SessionLogoutHandler is built by hand with five field assignments. The
                // GuardianTripService branch repeats the same five, so a new dependency has to be
                // added in both places.
                val sessionLogoutHandler = SessionLogoutHandler()
                sessionLogoutHandler.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
                sessionLogoutHandler.bootstrapUtil = UtilityProvider.provideAppUpdateNotifier(b.appUtils)
                sessionLogoutHandler.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                sessionLogoutHandler.logoutHelper = b.logoutHelperProvider.get() as LogoutHelper
                sessionLogoutHandler.remoteLogoutRelay = b.remoteLogoutRelayProvider.get() as RemoteLogoutRelay
                service.bootstrapServiceHelper = sessionLogoutHandler
                // The service's own bootstrapUtil is a fresh AppUpdateNotifier, while the
                // handler's bootstrapUtil comes from UtilityProvider using appUtils.
                service.bootstrapUtil = AppUpdateNotifier()
                service.accessibilityUtil = b.entitlementProvider.get() as RttSupportHelper
            }

            4 -> {
                val activity = instance as CallActivity
                activity.deviceUtil = b.analyticsLoggerProvider.get() as DeviceInfo
                activity.scrutinizer = b.createRealtimeManager()
                activity.viewModelFactory = b.viewModelFactoryProvider.get() as ViewModelProvider.Factory
                // GuardianDialogFactory is assigned as an object, so every CallActivity, and every
                // EmerChatActivity through chatNavigator, refers to the same instance.
                activity.dialogProvider = GuardianDialogFactory
                activity.authManager = b.sessionManagerProvider.get() as AuthSession
                b.provideConfiguration()
                activity.callSessionHelper = b.syncProvider.get() as TripLogSyncer
            }

            // CallAdvisorWidget, SafetyWidget, and the first three assignments for BrilaRo and
            // MapWidget all follow the same authManager, userDataManager and configuration
            // pattern.
            5 -> {
                val widget = instance as CallAdvisorWidget
                widget.authManager = b.sessionManagerProvider.get() as AuthSession
                widget.userDataManager = b.deviceUtilProvider.get() as AccountState
                widget.configuration = b.provideConfiguration()
            }

            // Each of DeviceBootReceiver's four fields comes straight from the component; nothing
            // is constructed here.
            6 -> {
                val receiver = instance as DeviceBootReceiver
                receiver.appAlarmManager = b.deviceStateProvider.get() as AlarmScheduler
                receiver.userDataManager = b.deviceUtilProvider.get() as AccountState
                receiver.permissionManager = b.provideAppPermissionManager()
                receiver.geofenceManager = b.savedLocationProvider.get() as SavedLocationGeofenceManager
            }

            7 -> {
                val activity = instance as EmerChatActivity
                activity.deviceUtil = b.analyticsLoggerProvider.get() as DeviceInfo
                activity.scrutinizer = b.createRealtimeManager()
                activity.viewModelFactory = b.viewModelFactoryProvider.get() as ViewModelProvider.Factory
                activity.chatNavigator = GuardianDialogFactory
                activity.authManager = b.sessionManagerProvider.get() as AuthSession
                // connectivityProvider is created on every injection by createConnectivityMonitor,
                // which receives cacheManager first, then the context and DeviceInfo. The
                // GuardianTripService branch builds its own monitor the same way.
                val context = b.provideContext()
                val deviceInfo = b.analyticsLoggerProvider.get() as DeviceInfo
                val scope = b.cacheManager
                activity.connectivityProvider = LocationProvider.createConnectivityMonitor(scope, context, deviceInfo)
            }

            8 -> {
                (instance as BrilaRoListViewService).customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
            }

            9 -> {
                val widget = instance as BrilaRo
                widget.authManager = b.sessionManagerProvider.get() as AuthSession
                widget.userDataManager = b.deviceUtilProvider.get() as AccountState
                widget.configuration = b.provideConfiguration()
                widget.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                widget.workManager = b.helpersClientProvider.get() as WorkManager
                // A null notifier ends injection with an exception after authManager,
                // userDataManager, configuration, customerRepository and workManager are already
                // set, leaving debugMessageHandler unset. The MapWidget and SingleBrilaRo branches
                // follow this rule.
                val billingViewModel = b.realtimeStateProvider.get() as GuardianNotifier
                b.cacheManager
                if (billingViewModel != null) {
                    widget.debugMessageHandler = billingViewModel
                } else {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            // GeofenceBroadcastReceiver gets only its SavedLocationGeofenceManager helper.
            10 -> {
                val receiver = instance as GeofenceBroadcastReceiver
                receiver.helper = b.savedLocationProvider.get() as SavedLocationGeofenceManager
                b.provideConfiguration()
            }

            11 -> {
                val service = instance as GuardianTripService
                service.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
                // This is a second, separate SessionLogoutHandler wired the same way as in the
                // BootstrapService branch, so the two services never share one handler instance.
                val sessionLogoutHandler2 = SessionLogoutHandler()
                sessionLogoutHandler2.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
                sessionLogoutHandler2.bootstrapUtil = UtilityProvider.provideAppUpdateNotifier(b.appUtils)
                sessionLogoutHandler2.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                sessionLogoutHandler2.logoutHelper = b.logoutHelperProvider.get() as LogoutHelper
                sessionLogoutHandler2.remoteLogoutRelay = b.remoteLogoutRelayProvider.get() as RemoteLogoutRelay
                service.bootstrapServiceHelper = sessionLogoutHandler2
                service.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                service.accountRepository = b.networkGraphProvider.get() as AccountRepository
                service.authManager = b.sessionManagerProvider.get() as AuthSession
                service.locationProvider = b.provideLocationManager()
                // The connectivity monitor is built exactly as in the EmerChatActivity branch,
                // with one new monitor per injection.
                val context2 = b.provideContext()
                val deviceInfo2 = b.analyticsLoggerProvider.get() as DeviceInfo
                val scope2 = b.cacheManager
                service.connectivityProvider = LocationProvider.createConnectivityMonitor(scope2, context2, deviceInfo2)
                service.callRepository = b.repositoryHubProvider.get() as CallRepository
                service.preferencesHelper = b.preferencesHelperProvider.get() as PreferencesHelper
                service.deviceUtil = b.analyticsLoggerProvider.get() as DeviceInfo
                service.audioRouter = b.contextStateProvider.get() as AudioRouter
                service.phoneCallUtil = b.contextServiceProvider.get() as PhoneCallUtil
                service.realtimeMessenger = b.accountRepositoryProvider.get() as RealtimeSendHelper
                service.notificationHelper = b.refreshProvider.get() as DriveUpdatePublisher
                service.accessibilityUtil = b.entitlementProvider.get() as RttSupportHelper
                // A new GuardianTripServiceHelper is created on each injection and filled field by
                // field. It is assigned to the service only after all of its fields are set.
                val tripServiceHelper = GuardianTripServiceHelper()
                // These values are shared with the GuardianTripServiceHelper built for kind 12:
                // retry values 70 to 75 with 70 first, and lastStopAttemptMillis 45000, which is 45
                // seconds. Changing them here alone makes the service and the receiver run with
                // different settings.
                tripServiceHelper.retryDelaySeconds = 70
                tripServiceHelper.maxRetryCount = 75
                tripServiceHelper.allowedRetryRange = 70..75
                tripServiceHelper.lastStartAttemptMillis = 70
                tripServiceHelper.lastStopAttemptMillis = 45000
                val context3 = b.provideContext()
                b.cacheManager
                // The string alarm is the value of Context.ALARM_SERVICE. The non-null cast throws
                // if the system returns no AlarmManager, and this happens before the helper is
                // attached to the service.
                val systemService = context3.getSystemService("alarm") as AlarmManager
                tripServiceHelper.alarmManager = systemService
                tripServiceHelper.permissionManager = b.provideAppPermissionManager()
                tripServiceHelper.preferencesHelper = b.preferencesHelperProvider.get() as PreferencesHelper
                // The helper's locationSettings and the service's clock both come from
                // appScopeProvider as a Clock.
                tripServiceHelper.locationSettings = b.appScopeProvider.get() as Clock
                service.guardianTripServiceHelper = tripServiceHelper
                service.timeHelper = b.trackingProvider.get() as VisitManager
                val appDatabase = b.adapterContextProvider.get() as AppDatabase
                b.multiServiceAdapter
                val infoLogRequestDao = appDatabase.infoLogRequestDao()
                // Dagger's checkNotNullFromProvides throws a NullPointerException for a null DAO,
                // so infoLogRequestDao is only ever assigned a non-null value; tripLogDao below
                // gets the same guard.
                Preconditions.checkNotNullFromProvides(infoLogRequestDao)
                service.infoLogRequestDao = infoLogRequestDao
                // The database is fetched a second time, so both DAOs come from one AppDatabase
                // only if adapterContextProvider returns a shared instance.
                val appDatabase2 = b.adapterContextProvider.get() as AppDatabase
                val tripLogDao = appDatabase2.tripLogDao()
                Preconditions.checkNotNullFromProvides(tripLogDao)
                service.tripLogDao = tripLogDao
                service.campaignRepository = AppComponent2.provideSnapshotReporter(b)
                service.permissionManager = b.provideAppPermissionManager()
                service.configuration = b.provideConfiguration()
                service.dateTimeUtil = b.schedulerProvider.get() as TimeFormatter
                service.logHelper = b.syncProvider.get() as TripLogSyncer
                val entitlementConfig = b.entitlementConfigProvider.get() as EntitlementConfig
                service.userDataManager = b.deviceUtilProvider.get() as AccountState
                service.appStateChecker = b.coreServiceProvider.get() as AppBackgroundChecker
                service.featureFlagProvider = b.featureFlagManagerProvider.get() as FeatureFlagManager
                service.clock = b.appScopeProvider.get() as Clock
                // createRealtimeManager is a method call on the component, not a provider get().
                // The CallActivity, EmerChatActivity, LocationUpdateService and
                // PushMessagingService branches also call it.
                service.gallevoHelper = b.createRealtimeManager()
            }

            12 -> {
                val receiver = instance as GuardianGallevoBroadcastReceiver
                receiver.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
                receiver.preferencesHelper = b.preferencesHelperProvider.get() as PreferencesHelper
                val context4 = b.provideContext()
                val localeUtil = b.coreStateProvider.get() as LocaleUtil
                val geocoderRepo = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                val scope3 = b.cacheManager
                b.cacheManager
                // The geocoder is a new AddressGeocoderUtil on each injection, made from the
                // component's context, a LocaleUtil and the remote repository.
                receiver.geocoder = AddressGeocoderUtil(context4, localeUtil, geocoderRepo)
                receiver.locationProvider = b.provideLocationManager()
                receiver.configuration = b.provideConfiguration()
                // This helper is built apart from the one in the GuardianTripService branch, so
                // the receiver and the service each hold their own helper even though the field
                // values match.
                val tripServiceHelper4 = GuardianTripServiceHelper()
                tripServiceHelper4.retryDelaySeconds = 70
                tripServiceHelper4.maxRetryCount = 75
                tripServiceHelper4.allowedRetryRange = 70..75
                tripServiceHelper4.lastStartAttemptMillis = 70
                tripServiceHelper4.lastStopAttemptMillis = 45000
                val context5 = b.provideContext()
                b.cacheManager
                val systemService2 = context5.getSystemService("alarm") as AlarmManager
                tripServiceHelper4.alarmManager = systemService2
                tripServiceHelper4.permissionManager = b.provideAppPermissionManager()
                tripServiceHelper4.preferencesHelper = b.preferencesHelperProvider.get() as PreferencesHelper
                tripServiceHelper4.locationSettings = b.appScopeProvider.get() as Clock
                receiver.guardianTripServiceHelper = tripServiceHelper4
                receiver.dateTimeUtil = b.schedulerProvider.get() as TimeFormatter
                receiver.userDataManager = b.deviceUtilProvider.get() as AccountState
                receiver.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
            }

            13 -> {
                val service = instance as LocationUpdateService
                // This branch assigns appContext directly, while several other branches call
                // provideContext().
                service.context = b.appContext
                val repository2 = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                service.authSession = b.sessionManagerProvider.get() as AuthSession
                val realtimeSendHelper = b.accountRepositoryProvider.get() as RealtimeSendHelper
                service.locationProvider = b.provideLocationManager()
                service.appStateChecker = b.coreServiceProvider.get() as AppBackgroundChecker
                service.remoteConfigStorage = b.provideSettingsRepository()
                service.deviceSnapshotReporter = AppComponent2.provideSnapshotReporter(b)
                service.preferencesHelper = b.preferencesHelperProvider.get() as PreferencesHelper
                service.scrutinizer = b.createRealtimeManager()
                b.provideAppPermissionManager()
                service.appNotificationManager = b.realtimeStateProvider.get() as GuardianNotifier
            }

            14 -> {
                val widget = instance as MapWidget
                widget.authManager = b.sessionManagerProvider.get() as AuthSession
                widget.userDataManager = b.deviceUtilProvider.get() as AccountState
                widget.configuration = b.provideConfiguration()
                widget.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                widget.workManager = b.helpersClientProvider.get() as WorkManager
                val handler3 = b.realtimeStateProvider.get() as GuardianNotifier
                b.cacheManager
                // Same null rule as the BrilaRo branch: the fields above stay set and
                // debugMessageHandler does not.
                if (handler3 != null) {
                    widget.debugMessageHandler = handler3
                } else {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            // Most of this branch only gathers the constructor arguments for RealtimeGroupManager;
            // just three fields are set on the service itself.
            15 -> {
                val service = instance as PushMessagingService
                service.configuration = b.provideConfiguration()
                service.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                val context6 = b.provideContext()
                val userDataManager2 = b.realtimeStateProvider.get() as GuardianNotifier
                val appStateChecker2 = b.coreServiceProvider.get() as AppBackgroundChecker
                val geocoderRepo2 = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                val groupChangeRelay = b.groupChangeRelayProvider.get() as GroupChangeRelay
                val locationProvider2 = b.provideLocationManager()
                val logoutHelper2 = b.logoutHelperProvider.get() as LogoutHelper
                val permissionManager = b.provideAppPermissionManager()
                val realtimeSendHelper2 = b.accountRepositoryProvider.get() as RealtimeSendHelper
                val remoteLogoutRelay2 = b.remoteLogoutRelayProvider.get() as RemoteLogoutRelay
                // SelfPrivacyHelper wraps its own PreferencesHelper, fetched separately from the
                // preferencesHelper passed to the group manager, so they are one object only if
                // the provider shares an instance.
                val selfPrivacyHelper = SelfPrivacyHelper(b.preferencesHelperProvider.get() as PreferencesHelper)
                val dateTimeUtil2 = b.schedulerProvider.get() as TimeFormatter
                val rsStatusRelay = b.roadsideStatusRelayProvider.get() as RoadsideStatusRelay
                val tracker = b.savedLocationProvider.get() as SavedLocationGeofenceManager
                val preferencesHelper = b.preferencesHelperProvider.get() as PreferencesHelper
                val realtimePublisher = b.refreshProvider.get() as DriveUpdatePublisher
                val deviceInfo3 = b.analyticsLoggerProvider.get() as DeviceInfo
                val featureFlagProvider = b.featureFlagManagerProvider.get() as FeatureFlagManager
                // createRealtimeManager is called three times in this branch: for the group
                // manager's scrutinizer, inside ScrutinizerDependencies, and for the service's
                // scrutinizer. Whether these are one object depends on that method.
                val realtimeManager = b.createRealtimeManager()
                val scrutinizerDependencies = ScrutinizerDependencies(
                    b.createRealtimeManager(),
                    b.deviceUtilProvider.get() as AccountState,
                    b.remoteRepositoryProvider.get() as GuardianRemoteRepository,
                    b.helpersClientProvider.get() as WorkManager
                )
                // Named arguments tie each value to its parameter, so the local names need not
                // match; userDataManager2, for example, holds the GuardianNotifier passed as
                // appNotificationManager. Reordering the arguments changes nothing.
                val realtimeGroupManager2 = RealtimeGroupManager(
                    appContext = context6,
                    appNotificationManager = userDataManager2,
                    appStateChecker = appStateChecker2,
                    customerRepository = geocoderRepo2,
                    groupChangeRelay = groupChangeRelay,
                    locationProvider = locationProvider2,
                    logoutHelper = logoutHelper2,
                    appPermissionManager = permissionManager,
                    realtimeMessenger = realtimeSendHelper2,
                    remoteLogoutRelay = remoteLogoutRelay2,
                    selfPrivacyHelper = selfPrivacyHelper,
                    dateTimeUtil = dateTimeUtil2,
                    roadsideStatusRelay = rsStatusRelay,
                    geofenceManager = tracker,
                    preferencesHelper = preferencesHelper,
                    driveUpdatePublisher = realtimePublisher,
                    deviceUtil = deviceInfo3,
                    featureFlagProvider = featureFlagProvider,
                    scrutinizer = realtimeManager,
                    scrutinizerUploadHelper = scrutinizerDependencies
                )
                // deviceSnapshotPublisher is not a constructor parameter, so it is set after
                // construction and before the manager is handed to the service.
                realtimeGroupManager2.deviceSnapshotPublisher = AppComponent2.provideSnapshotReporter(b)
                service.realtimeGroupManager = realtimeGroupManager2
                // The service's realtimeMessenger comes from a separate get() call from the one
                // whose result was given to the group manager.
                service.realtimeMessenger = b.accountRepositoryProvider.get() as RealtimeSendHelper
                val appDatabase3 = b.adapterContextProvider.get() as AppDatabase
                val handler5 = b.realtimeStateProvider.get() as GuardianNotifier
                service.scrutinizer = b.createRealtimeManager()
            }

            16 -> {
                val widget = instance as SafetyWidget
                widget.authManager = b.sessionManagerProvider.get() as AuthSession
                widget.userDataManager = b.deviceUtilProvider.get() as AccountState
                widget.configuration = b.provideConfiguration()
            }

            // SingleBrilaRo gets a subset of BrilaRo's fields, without userDataManager or
            // configuration.
            17 -> {
                val widget = instance as SingleBrilaRo
                widget.authManager = b.sessionManagerProvider.get() as AuthSession
                widget.customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                widget.workManager = b.helpersClientProvider.get() as WorkManager
                val handler6 = b.realtimeStateProvider.get() as GuardianNotifier
                b.cacheManager
                // Same null rule as the BrilaRo and MapWidget branches.
                if (handler6 != null) {
                    widget.debugMessageHandler = handler6
                } else {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            // Mirrors the BrilaRoListViewService branch.
            18 -> {
                (instance as SingleBrilaRoViewService).customerRepository = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
            }

            // configuration is the only field assigned to UpdateMapWidgetService.
            19 -> {
                val service = instance as UpdateMapWidgetService
                val repository3 = b.remoteRepositoryProvider.get() as GuardianRemoteRepository
                service.javaClass
                service.configuration = b.provideConfiguration()
            }

            // workManager comes from helpersClientProvider, the same provider that supplies
            // workManager to the widgets.
            20 -> {
                (instance as UpdateWidgetDataBroadcastReceiver).workManager = b.helpersClientProvider.get() as WorkManager
            }

            // userActivityProvider comes from activityInjectorProvider, the same provider that
            // ActiveCallService uses.
            21 -> {
                (instance as UserActivityBroadcastReceiver).userActivityProvider = b.activityInjectorProvider.get() as UserActivityTracker
            }

            else -> {
                (instance as VisitGeofenceBroadcastReceiver).visitManager = b.trackingProvider.get() as VisitManager
            }
        }
    }
}
