/*
 * Builds one object per get() call, choosing among sixteen classes for caseId 0 to 15 and a
 * DeviceSnapshotReporter for any other caseId. Both public constructors delegate to the private
 * one: the first takes a Provider as the extra value with any caseId, while the second takes a
 * CacheManager and fixes caseId at 16. In cases 0 to 15, get() fetches each slot's value, casts it
 * to the type that case expects, and passes eight of them (seven in case 3) to a constructor. It
 * then assigns the remaining values to properties on the new object. The else branch hands the
 * extra value and all ten slot values to createCustomerMessenger in the companion object. Nothing
 * is stored between calls, so each get() calls the slot providers again and constructs a new
 * instance.
 */
package app.accessibility

import android.content.Context
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel
import com.gm.guardian.ui.address.AddressEntryViewModel
import com.gm.guardian.ui.passwordReset.CreatePasswordViewModel
import com.gm.guardian.ui.profile.ProfileViewModel
import com.gm.guardian.ui.trial.TrialViewModel
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.ErrorDialogPresenter
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ImageHelper
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RelayUtil
import com.gm.guardian.util.RttSupportHelper
import com.gm.guardian.util.SmsUtil
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.VisitTracker
import adviser.RealtimeSendHelper
import app.account.AccountState
import app.auth3.MsalAuthRepository
import app.debug.DebugMenuViewModel
import app.emailverify.EmailVerifyViewModel
import app.enrollment.EnrollmentNavigationResolver
import app.enrollment.EnrollmentViewModel
import app.family.AddMemberViewModel
import app.logging2.Scrutinizer
import app.phone.PhoneNumberInputViewModel
import app.remote.DeviceSnapshotReporter
import app.remote.GuardianRemoteRepository
import app.review.DispatcherProvider
import app.roadside.RoadsideViewModel
import app.roadside.RoadsideRequestViewModel
import app.settings4.CacheManager
import app.support3.HelpViewModel
import dagger.internal.Factory
import onboarding.OnboardingViewModel
import player.NavViewModel
import javax.inject.Provider

/**
 * Holds ten positional providers plus one extra value, and builds one object per get() call,
 * chosen by caseId. The type each slot must return depends on caseId. A provider returning the
 * wrong type shows up as a ClassCastException inside get(), not at construction.
 */
class DelegatingProvider private constructor(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val fifthProvider: Provider<*>,
    val sixthProvider: Provider<*>,
    val seventhProvider: Provider<*>,
    val eighthProvider: Provider<*>,
    val ninthProvider: Provider<*>,
    val tenthProvider: Provider<*>,
    val extraProvider: Any,
    // Selects the object that get() builds.
    val caseId: Int
) : Factory<Any> {

    /**
     * For caseId 0 to 15 the extra value must be an Provider<*>, because each of those cases calls get()
     * on it. Any other caseId sends get() to the else branch, which expects a CacheManager there
     * instead.
     */
    constructor(
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>,
        fifthProvider: Provider<*>,
        sixthProvider: Provider<*>,
        seventhProvider: Provider<*>,
        eighthProvider: Provider<*>,
        ninthProvider: Provider<*>,
        tenthProvider: Provider<*>,
        extraProvider: Provider<*>,
        caseId: Int
    ) : this(
        firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider,
        sixthProvider, seventhProvider, eighthProvider, ninthProvider, tenthProvider,
        // The upcast selects the private constructor.
        extraProvider as Any,
        caseId
    )

    /**
     * Puts the CacheManager first in the argument list but stores it as the extra value, with
     * caseId fixed at 16 so get() always takes the else branch. Its eleven parameters keep calls
     * to it apart from the twelve-parameter constructors. Example: DelegatingProvider(cache, p1,
     * ..., p10).get() calls createCustomerMessenger(cache, p1.get() as RealtimeSendHelper, ...,
     * p10.get() as TimeFormatter).
     */
    constructor(
        cacheManager: CacheManager,
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>,
        fifthProvider: Provider<*>,
        sixthProvider: Provider<*>,
        seventhProvider: Provider<*>,
        eighthProvider: Provider<*>,
        ninthProvider: Provider<*>,
        tenthProvider: Provider<*>
    ) : this(
        firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider,
        sixthProvider, seventhProvider, eighthProvider, ninthProvider, tenthProvider,
        cacheManager,
        16
    )

    /**
     * Holds the construction step for get()'s else branch; get() resolves and casts every value
     * before calling it.
     */
    companion object {

        // internal limits Kotlin callers to this module. The DeviceSnapshotReporter constructor
        // receives messenger through localeFormatter in the order they are declared here; in get()
        // those come from slot one through slot ten, with the extra value passed as cacheMgr.
        @JvmStatic
        internal fun createCustomerMessenger(
            cacheMgr: CacheManager,
            messenger: RealtimeSendHelper,
            repository: GuardianRemoteRepository,
            appConfig: Configuration,
            deviceInfo: DeviceInfo,
            accountReference: AccountState,
            activityReference: UserActivityTracker,
            locationTracker: LocationTracker,
            policyManager: SelfPrivacyHelper,
            messageHistory: VisitTracker,
            localeFormatter: TimeFormatter
        ): DeviceSnapshotReporter {
            // A new reporter is constructed on each call; none is reused.
            val createdVisit = DeviceSnapshotReporter(
                messenger,
                repository,
                appConfig,
                deviceInfo,
                accountReference,
                activityReference,
                locationTracker,
                policyManager,
                messageHistory,
                localeFormatter
            )
            // The declared return type is DeviceSnapshotReporter; get() widens it to Any.
            return createdVisit
        }
    }

    /**
     * Returns a fresh object of the class selected by caseId. Every value is fetched with get()
     * and cast with as, so a provider returning another type throws ClassCastException, and a null
     * throws as well because every target type is non-null. A throw leaves nothing cached, so a
     * later get() repeats the whole build.
     */
    override fun get(): Any {
        // The fields are vals, so these locals hold the same references for the whole call; each
        // provider is still asked for its value only inside the chosen branch.
        val order = this.caseId
        val tenth = this.tenthProvider
        val ninth = this.ninthProvider
        val eighth = this.eighthProvider
        val seventh = this.seventhProvider
        val sixth = this.sixthProvider
        val fifth = this.fifthProvider
        val fourth = this.fourthProvider
        val third = this.thirdProvider
        val second = this.secondProvider
        val first = this.firstProvider
        val extra = this.extraProvider

        // Each branch ends with its built object, which becomes the return value; the trailing as
        // Any only widens the static type.
        return when (order) {
            // Slot layout for TtyRttViewModel: 1 Context, 2 GuardianRemoteRepository, 3
            // DispatcherProvider, 4 LogoutHelper, 5 RemoteLogoutRelay, 6 FeatureFlagManager, 7
            // Configuration, 8 MsalAuthRepository, 9 RttSupportHelper, 10 PhoneCallUtil, and the
            // extra value a Provider of RelayUtil. Case 6 uses the same layout.
            0 -> {
                val localeFormatter = first.get() as Context
                val remoteRepo = second.get() as GuardianRemoteRepository
                val ObjectsContactProvider = third.get() as DispatcherProvider
                val authHelper = fourth.get() as LogoutHelper
                val remoteLogout = fifth.get() as RemoteLogoutRelay
                val deviceFlag = sixth.get() as FeatureFlagManager
                val googleAppConfig = seventh.get() as Configuration
                val interfaceAuth = eighth.get() as MsalAuthRepository
                // Constructor arguments come from slots 1, 3, 7, 4, 5, 2, 8, 6 in that order.
                // Swapping two slots of different types therefore fails a cast above rather than
                // reaching the constructor.
                val activityCooldown = TtyRttViewModel(
                    localeFormatter,
                    ObjectsContactProvider,
                    googleAppConfig,
                    authHelper,
                    remoteLogout,
                    remoteRepo,
                    interfaceAuth,
                    deviceFlag
                )
                // Slots nine, ten and the extra provider are read only after the constructor has
                // returned, and are assigned as properties. A failed cast here discards the object
                // just built, which get() never returns.
                activityCooldown.accessibilityUtil = ninth.get() as RttSupportHelper
                activityCooldown.phoneCallUtil = tenth.get() as PhoneCallUtil
                // extra is typed Any, so it is cast to Provider<*> before get(). In this branch
                // relayUtil is always the provider's value, never the extra object itself.
                activityCooldown.relayUtil = (extra as Provider<*>).get() as RelayUtil
                activityCooldown as Any
            }

            // Slot layout shared by cases 1, 4, 7 and 15: 1 DispatcherProvider, 2
            // GuardianRemoteRepository, 3 LogoutHelper, 4 RemoteLogoutRelay, 5 FeatureFlagManager,
            // 6 Context, 7 Configuration, 8 MsalAuthRepository. Compared with case 0, the Context
            // moves from slot one to slot six.
            1 -> {
                val abi = first.get() as DispatcherProvider
                val emailHelper = second.get() as GuardianRemoteRepository
                val repository = third.get() as LogoutHelper
                val view = fourth.get() as RemoteLogoutRelay
                val timeFormatter = fifth.get() as FeatureFlagManager
                val gpuHelper = sixth.get() as Context
                val appConfig = seventh.get() as Configuration
                val authRepo = eighth.get() as MsalAuthRepository
                // Arguments are taken from slots 6, 1, 7, 3, 4, 2, 8, 5. The local gpuHelper holds
                // the Context from slot six, so follow the casts rather than the local names.
                val locationTracker = AccountLinkingViewModel(
                    gpuHelper,
                    abi,
                    appConfig,
                    repository,
                    view,
                    emailHelper,
                    authRepo,
                    timeFormatter
                )
                // Same three post-construction assignments as case 0: slot nine, slot ten, then
                // the extra provider.
                locationTracker.accessibilityUtil = ninth.get() as RttSupportHelper
                locationTracker.phoneCallUtil = tenth.get() as PhoneCallUtil
                locationTracker.relayUtil = (extra as Provider<*>).get() as RelayUtil
                locationTracker as Any
            }

            // Slots one to eight go to AddressEntryViewModel in their own order, with a DeviceInfo
            // in slot six.
            2 -> {
                val abi = first.get() as DispatcherProvider
                val manager = second.get() as GuardianRemoteRepository
                val authorizationTracker = third.get() as LogoutHelper
                val userActivityService = fourth.get() as RemoteLogoutRelay
                val formatter = fifth.get() as FeatureFlagManager
                val trackIt = sixth.get() as DeviceInfo
                val startHelp = seventh.get() as Configuration
                val context = eighth.get() as MsalAuthRepository
                val mapInitializer = AddressEntryViewModel(
                    abi,
                    manager,
                    authorizationTracker,
                    userActivityService,
                    formatter,
                    trackIt,
                    startHelp,
                    context
                )
                mapInitializer.accessibilityUtil = ninth.get() as RttSupportHelper
                mapInitializer.phoneCallUtil = tenth.get() as PhoneCallUtil
                mapInitializer.relayUtil = (extra as Provider<*>).get() as RelayUtil
                mapInitializer as Any
            }

            // DebugMenuViewModel takes only seven constructor values, from slots 1, 6, 3, 4, 2, 7,
            // 5, where slot six is a Configuration and slot seven a MsalAuthRepository. Every
            // later slot therefore sits one position earlier than in the other cases.
            3 -> {
                val abi = first.get() as DispatcherProvider
                val customerService = second.get() as GuardianRemoteRepository
                val emailService = third.get() as LogoutHelper
                val firebaseUtil = fourth.get() as RemoteLogoutRelay
                val context = fifth.get() as FeatureFlagManager
                val gpuHelper = sixth.get() as Configuration
                val authRepo = seventh.get() as MsalAuthRepository
                val analyticsEngine = DebugMenuViewModel(
                    abi,
                    gpuHelper,
                    emailService,
                    firebaseUtil,
                    customerService,
                    authRepo,
                    context
                )
                // Here slot eight supplies accessibilityUtil, slot nine phoneCallUtil and slot ten
                // relayUtil directly, which frees the extra provider for scrutinizer.
                analyticsEngine.accessibilityUtil = eighth.get() as RttSupportHelper
                analyticsEngine.phoneCallUtil = ninth.get() as PhoneCallUtil
                analyticsEngine.relayUtil = tenth.get() as RelayUtil
                // The extra provider must yield a Scrutinizer in this case, not a RelayUtil.
                analyticsEngine.scrutinizer = (extra as Provider<*>).get() as Scrutinizer
                analyticsEngine as Any
            }

            // Same layout and constructor order as case 1: arguments come from slots 6, 1, 7, 3,
            // 4, 2, 8, 5.
            4 -> {
                val abi = first.get() as DispatcherProvider
                val manager = second.get() as GuardianRemoteRepository
                val customerCache = third.get() as LogoutHelper
                val analyticsService = fourth.get() as RemoteLogoutRelay
                val reporter = fifth.get() as FeatureFlagManager
                val viewAbstractor = sixth.get() as Context
                val eventLogger = seventh.get() as Configuration
                val reporterHelper = eighth.get() as MsalAuthRepository
                val firebaseUtil = EmailVerifyViewModel(
                    viewAbstractor, abi, eventLogger,
                    customerCache, analyticsService, manager, reporterHelper, reporter
                )
                firebaseUtil.accessibilityUtil = ninth.get() as RttSupportHelper
                firebaseUtil.phoneCallUtil = tenth.get() as PhoneCallUtil
                firebaseUtil.relayUtil = (extra as Provider<*>).get() as RelayUtil
                firebaseUtil as Any
            }

            // Slots one to eight are passed in order; slot seven must be an
            // EnrollmentNavigationResolver, which no other case reads.
            5 -> {
                val dispatcherProvider = first.get() as DispatcherProvider
                val customerApi = second.get() as GuardianRemoteRepository
                val customerTracker = third.get() as LogoutHelper
                val analyticsService = fourth.get() as RemoteLogoutRelay
                val reporterFactory = fifth.get() as FeatureFlagManager
                val eventHandler = sixth.get() as Configuration
                val eventNavigation = seventh.get() as EnrollmentNavigationResolver
                val authViewModel = eighth.get() as MsalAuthRepository
                val enrollmentViewModel = EnrollmentViewModel(
                    dispatcherProvider,
                    customerApi,
                    customerTracker,
                    analyticsService,
                    reporterFactory,
                    eventHandler,
                    eventNavigation,
                    authViewModel
                )
                enrollmentViewModel.accessibilityUtil = ninth.get() as RttSupportHelper
                enrollmentViewModel.phoneCallUtil = tenth.get() as PhoneCallUtil
                // The extra value must again be a Provider of RelayUtil, as in every case from 0
                // to 15 except 3.
                enrollmentViewModel.relayUtil = (extra as Provider<*>).get() as RelayUtil
                enrollmentViewModel as Any
            }

            // Same slot layout as case 0. NavViewModel takes seven arguments, drawn from slots 3,
            // 7, 4, 5, 2, 8, 6.
            6 -> {
                val localeFormatter = first.get() as Context
                val remoteRepo = second.get() as GuardianRemoteRepository
                val lensService = third.get() as DispatcherProvider
                val utility = fourth.get() as LogoutHelper
                val logoutFailure = fifth.get() as RemoteLogoutRelay
                val featureFlag = sixth.get() as FeatureFlagManager
                val googleAppConfig = seventh.get() as Configuration
                val interfaceAuth = eighth.get() as MsalAuthRepository
                val navViewModel = NavViewModel(
                    lensService, googleAppConfig, utility, logoutFailure, remoteRepo, interfaceAuth,
                    featureFlag
                )
                navViewModel.accessibilityUtil = ninth.get() as RttSupportHelper
                navViewModel.phoneCallUtil = tenth.get() as PhoneCallUtil
                navViewModel.relayUtil = (extra as Provider<*>).get() as RelayUtil
                navViewModel as Any
            }

            // Same layout as case 1; HelpViewModel receives slots 6, 1, 7, 3, 4, 2, 8, 5, with
            // slot six the Context.
            7 -> {
                val ObjectsContactProvider = first.get() as DispatcherProvider
                val infoTracker = second.get() as GuardianRemoteRepository
                val eventTracker = third.get() as LogoutHelper
                val listMonitor = fourth.get() as RemoteLogoutRelay
                val tracker = fifth.get() as FeatureFlagManager
                val context = sixth.get() as Context
                val appConfig = seventh.get() as Configuration
                val metadataHandler = eighth.get() as MsalAuthRepository
                val activityEventTracker = HelpViewModel(
                    context,
                    ObjectsContactProvider,
                    appConfig,
                    eventTracker,
                    listMonitor,
                    infoTracker,
                    metadataHandler,
                    tracker
                )
                activityEventTracker.accessibilityUtil = ninth.get() as RttSupportHelper
                activityEventTracker.phoneCallUtil = tenth.get() as PhoneCallUtil
                activityEventTracker.relayUtil = (extra as Provider<*>).get() as RelayUtil
                activityEventTracker as Any
            }

            // Layout shared with case 13: 1 Context, 2 DispatcherProvider, 3
            // GuardianRemoteRepository, 4 LogoutHelper, 5 RemoteLogoutRelay, 6 FeatureFlagManager,
            // 7 Configuration, 8 MsalAuthRepository. The constructor reads them as slots 1, 2, 7,
            // 4, 5, 3, 8, 6.
            8 -> {
                val dependencyProvider = first.get() as Context
                val dispatcherProvider = second.get() as DispatcherProvider
                val remoteRepo = third.get() as GuardianRemoteRepository
                val authTracker = fourth.get() as LogoutHelper
                val mainTracker = fifth.get() as RemoteLogoutRelay
                val analyticsHelper = sixth.get() as FeatureFlagManager
                val analyticsReporter = seventh.get() as Configuration
                val analyticsTranslator = eighth.get() as MsalAuthRepository
                val memberViewModel = AddMemberViewModel(
                    dependencyProvider,
                    dispatcherProvider,
                    analyticsReporter,
                    authTracker,
                    mainTracker,
                    remoteRepo,
                    analyticsTranslator,
                    analyticsHelper
                )
                memberViewModel.accessibilityUtil = ninth.get() as RttSupportHelper
                memberViewModel.phoneCallUtil = tenth.get() as PhoneCallUtil
                memberViewModel.relayUtil = (extra as Provider<*>).get() as RelayUtil
                memberViewModel as Any
            }

            // Slots one to eight are passed in order, with an SmsUtil in slot three. LogoutHelper
            // and RemoteLogoutRelay therefore move to slots four and five.
            9 -> {
                val dependencyProvider = first.get() as DispatcherProvider
                val accessibilityProvider = second.get() as GuardianRemoteRepository
                val firebaseFactory = third.get() as SmsUtil
                val mainTracker = fourth.get() as LogoutHelper
                val authTracker = fifth.get() as RemoteLogoutRelay
                val analyticsHelper = sixth.get() as FeatureFlagManager
                val observerHelper = seventh.get() as Configuration
                val interfaceAuth = eighth.get() as MsalAuthRepository
                val flagViewModel = PhoneNumberInputViewModel(
                    dependencyProvider,
                    accessibilityProvider,
                    firebaseFactory,
                    mainTracker,
                    authTracker,
                    analyticsHelper,
                    observerHelper,
                    interfaceAuth
                )
                flagViewModel.accessibilityUtil = ninth.get() as RttSupportHelper
                flagViewModel.phoneCallUtil = tenth.get() as PhoneCallUtil
                flagViewModel.relayUtil = (extra as Provider<*>).get() as RelayUtil
                flagViewModel as Any
            }

            // Slots one to eight are passed in order. Slot two is an AccountRepository, which
            // pushes GuardianRemoteRepository to slot three, LogoutHelper to slot four and
            // RemoteLogoutRelay to slot five.
            10 -> {
                val ObjectsContactProvider = first.get() as DispatcherProvider
                val manager = second.get() as AccountRepository
                val customerApi = third.get() as GuardianRemoteRepository
                val context = fourth.get() as LogoutHelper
                val gpuHelper = fifth.get() as RemoteLogoutRelay
                val featureFlagManager = sixth.get() as FeatureFlagManager
                val appConfig = seventh.get() as Configuration
                val authRepo = eighth.get() as MsalAuthRepository
                val onboardingViewModel = OnboardingViewModel(
                    ObjectsContactProvider,
                    manager,
                    customerApi,
                    context,
                    gpuHelper,
                    featureFlagManager,
                    appConfig,
                    authRepo
                )
                onboardingViewModel.accessibilityUtil = ninth.get() as RttSupportHelper
                onboardingViewModel.phoneCallUtil = tenth.get() as PhoneCallUtil
                onboardingViewModel.relayUtil = (extra as Provider<*>).get() as RelayUtil
                onboardingViewModel as Any
            }

            // Slots one to eight are passed in order, with an ErrorDialogPresenter in slot five,
            // so FeatureFlagManager moves to slot six.
            11 -> {
                val dispatcherProvider = first.get() as DispatcherProvider
                val customerApi = second.get() as GuardianRemoteRepository
                val customerTracker = third.get() as LogoutHelper
                val utility = fourth.get() as RemoteLogoutRelay
                val errorHandler = fifth.get() as ErrorDialogPresenter
                val authorizer = sixth.get() as FeatureFlagManager
                val authApi = seventh.get() as Configuration
                val deviceCache = eighth.get() as MsalAuthRepository
                val metadataHandler = CreatePasswordViewModel(
                    dispatcherProvider,
                    customerApi,
                    customerTracker,
                    utility,
                    errorHandler,
                    authorizer,
                    authApi,
                    deviceCache
                )
                metadataHandler.accessibilityUtil = ninth.get() as RttSupportHelper
                metadataHandler.phoneCallUtil = tenth.get() as PhoneCallUtil
                metadataHandler.relayUtil = (extra as Provider<*>).get() as RelayUtil
                metadataHandler as Any
            }

            // Slots one to eight are passed in order. Slot four is an ImageHelper, between
            // LogoutHelper in three and RemoteLogoutRelay in five.
            12 -> {
                val dispatcherProvider = first.get() as DispatcherProvider
                val customerRepository = second.get() as GuardianRemoteRepository
                val logoutHelper = third.get() as LogoutHelper
                val imageHelper = fourth.get() as ImageHelper
                val remoteLogoutRelay = fifth.get() as RemoteLogoutRelay
                val mTracker = sixth.get() as FeatureFlagManager
                val apiClient = seventh.get() as Configuration
                val httpEngine = eighth.get() as MsalAuthRepository
                val netHub = ProfileViewModel(
                    dispatcherProvider, customerRepository, logoutHelper, imageHelper, remoteLogoutRelay, mTracker, apiClient,
                    httpEngine
                )
                netHub.accessibilityUtil = ninth.get() as RttSupportHelper
                netHub.phoneCallUtil = tenth.get() as PhoneCallUtil
                netHub.relayUtil = (extra as Provider<*>).get() as RelayUtil
                netHub as Any
            }

            // Case 13 builds RoadsideRequestViewModel and case 14 builds RoadsideViewModel. Their slot
            // layouts differ: the Context is read from slot one here, and case 14 reads no Context
            // at all.
            13 -> {
                val ObjectsContactProvider = first.get() as Context
                val displayState = second.get() as DispatcherProvider
                val customerRepository = third.get() as GuardianRemoteRepository
                val contextProvider = fourth.get() as LogoutHelper
                val visitService = fifth.get() as RemoteLogoutRelay
                val logger = sixth.get() as FeatureFlagManager
                val ob = seventh.get() as Configuration
                val autoHelper = eighth.get() as MsalAuthRepository
                // Arguments are taken as slots 1, 2, 7, 4, 5, 3, 8, 6, matching case 8.
                val assessment = RoadsideRequestViewModel(
                    ObjectsContactProvider, displayState, ob,
                    contextProvider, visitService, customerRepository, autoHelper, logger
                )
                assessment.accessibilityUtil = ninth.get() as RttSupportHelper
                assessment.phoneCallUtil = tenth.get() as PhoneCallUtil
                assessment.relayUtil = (extra as Provider<*>).get() as RelayUtil
                assessment as Any
            }

            // Slots one to eight are passed in order, with a LocationTracker in slot six where
            // case 13 expects a FeatureFlagManager.
            14 -> {
                val dispatcherProvider = first.get() as DispatcherProvider
                val customerRepository = second.get() as GuardianRemoteRepository
                val logoutHelper = third.get() as LogoutHelper
                val remoteLogoutRelay = fourth.get() as RemoteLogoutRelay
                val featureFlagManager = fifth.get() as FeatureFlagManager
                val locationTracker = sixth.get() as LocationTracker
                val configuration = seventh.get() as Configuration
                val msalRepository = eighth.get() as MsalAuthRepository
                val roadsideViewModel = RoadsideViewModel(
                    dispatcherProvider, customerRepository, logoutHelper, remoteLogoutRelay,
                    featureFlagManager, locationTracker, configuration, msalRepository
                )
                roadsideViewModel.accessibilityUtil = ninth.get() as RttSupportHelper
                roadsideViewModel.phoneCallUtil = tenth.get() as PhoneCallUtil
                roadsideViewModel.relayUtil = (extra as Provider<*>).get() as RelayUtil
                roadsideViewModel as Any
            }

            // Same layout as case 1; TrialViewModel gets slots 6, 1, 7, 3, 4, 2, 8, 5, with the
            // Context coming from slot six.
            15 -> {
                val remoteFeed = first.get() as DispatcherProvider
                val authRepo = second.get() as GuardianRemoteRepository
                val apiWatcher = third.get() as LogoutHelper
                val requestController = fourth.get() as RemoteLogoutRelay
                val policyGuard = fifth.get() as FeatureFlagManager
                val gatewayReporter = sixth.get() as Context
                val exposurecontext = seventh.get() as Configuration
                val clickProvider = eighth.get() as MsalAuthRepository
                val bridge = TrialViewModel(
                    gatewayReporter, remoteFeed, exposurecontext,
                    apiWatcher, requestController, authRepo, clickProvider, policyGuard
                )
                bridge.accessibilityUtil = ninth.get() as RttSupportHelper
                bridge.phoneCallUtil = tenth.get() as PhoneCallUtil
                bridge.relayUtil = (extra as Provider<*>).get() as RelayUtil
                bridge as Any
            }

            else -> {
                // Every caseId outside 0..15 lands here, not just 16. The extra value must be a
                // CacheManager in this branch. An instance built through the Provider<*> constructor with
                // such an id fails this cast with ClassCastException, unless its extra object also
                // implements CacheManager.
                val customerMessenger = createCustomerMessenger(
                    extra as CacheManager,
                    first.get() as RealtimeSendHelper,
                    second.get() as GuardianRemoteRepository,
                    third.get() as Configuration,
                    fourth.get() as DeviceInfo,
                    fifth.get() as AccountState,
                    sixth.get() as UserActivityTracker,
                    seventh.get() as LocationTracker,
                    eighth.get() as SelfPrivacyHelper,
                    ninth.get() as VisitTracker,
                    tenth.get() as TimeFormatter
                )
                // The arguments above are evaluated left to right. A non-CacheManager extra value
                // therefore throws before any provider is called, while a wrong type in slot five
                // throws only after slots one to four have run their get().
                customerMessenger as Any
            }
        }
    }
}
