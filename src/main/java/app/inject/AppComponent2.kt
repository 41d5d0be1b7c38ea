/*
 * Builds one dependency graph for the app from the constructor arguments, and holds it: the graph
 * is made of factory objects wired to each other, not of the services they later supply. The
 * constructor assigns its arguments, then builds providers in dependency order, and each provider
 * receives only providers built before it; most are wrapped by scoped so that the first result is
 * cached per component. initDependencies then fills the lateinit view model factories and the
 * inputs they share, and the constructor gathers those factories into a class-to-provider map that
 * backs viewModelFactoryProvider. The plain functions and the companion helpers construct a few
 * objects directly, cast provider results to concrete types, and create a new location tracker on
 * every call.
 */
package app.inject

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.InstanceFactory
import javax.inject.Provider

import adviser.RealtimeSendHelper
import adviser.PrefsRemoteConfigStorage
import adviser.RemoteConfigStorage
import jp.MultiServiceAdapter
import app.family.MemberListViewModel as AlertDetailViewModel
import alerts.AlertStateFactory
import app.family.AddMemberViewModel as AlertsViewModel
import android.content.Context
import app.ixraro.IxraRoViewModel as CircleViewModel
import com.gm.guardian.data.cache.LocalCache_Factory
import com.gm.guardian.data.local.CallStateHolder_Factory
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.Configuration_Factory
import com.gm.guardian.data.local.EntitlementConfig_Factory
import com.gm.guardian.data.local.GroupChangeRelay_Factory
import com.gm.guardian.data.local.LogoutHelper_Factory
import com.gm.guardian.data.local.ManualRefreshTracker_Factory
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.PreferencesHelper_Factory
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.local.RealtimeDataCache_Factory
import com.gm.guardian.data.local.RemoteLogoutRelay_Factory
import com.gm.guardian.data.local.RoadsideStatusRelay_Factory
import com.gm.guardian.data.local.SavedLocationChangeRelay_Factory
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.local.SelfPrivacyHelper_Factory
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository_Factory
import com.gm.guardian.ui.MainViewModel
import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel
import com.gm.guardian.ui.address.AddressEntryViewModel
import com.gm.guardian.ui.appDeprecation.AppDeprecationViewModel
import com.gm.guardian.ui.evreMex.EvreMexViewModel
import com.gm.guardian.ui.country.CountrySelectionViewModel
import com.gm.guardian.ui.createAccount.CreateAccountViewModel
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel
import com.gm.guardian.ui.existingPlan.ExistingPlanViewModel
import com.gm.guardian.ui.feedback.FeedbackViewModel
import com.gm.guardian.ui.invitee.InviteeCodeViewModel
import com.gm.guardian.ui.passwordReset.AccountConfirmedViewModel
import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel
import com.gm.guardian.ui.passwordReset.CreatePasswordViewModel
import com.gm.guardian.ui.passwordReset.EmailEntryViewModel
import com.gm.guardian.ui.passwordReset.PasswordChangedViewModel
import com.gm.guardian.ui.plans.PlansViewModel
import com.gm.guardian.ui.profile.NameUpdateViewModel
import com.gm.guardian.ui.profile.ProfileViewModel
import com.gm.guardian.ui.roadside.tracker.RescueStatusViewModel
import com.gm.guardian.ui.roadside.tracker.RescueStatusViewModel_Factory
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import com.gm.guardian.ui.selectOffer.SelectOfferViewModel
import com.gm.guardian.ui.settings.SettingsViewModel
import com.gm.guardian.ui.trial.TrialViewModel
import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsViewModel
import com.gm.guardian.util.DeviceInfo
import auth.AuthSession
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationProviderClient
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.TripLogEncryptor
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.StatelessFactories
import com.gm.guardian.util.BatteryAlertManager
import com.gm.guardian.util.ServiceProviderFactory as UtilDependencyFactory
import com.gm.guardian.util.UtilServiceFactory
import com.gm.guardian.util.VisitTracker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import roadside.session.RoadsideViewModel as ConsentViewModel
import app.call.CallViewModel as ContactsViewModel
import app.settings4.CacheManager
import app.debug.DebugMenuViewModel as CrashDetectionViewModel
import app.deleteaccount.DeleteAccountViewModel as DebugViewModel
import player.NavViewModel as DeepLinkViewModel
import device.DeviceDependencyFactory
import app.onboarding2.PermissionChecker
import device.StatelessFactory
import app.emailverify.EmailVerifyViewModel as DevicesViewModel
import app.enrollment.EnrollmentViewModel as EmergencyViewModel
import app.audio.ServiceProvider as SingleDependencyFactory
import forms.FormViewModelFactory
import app.roadside3.NavBarViewModel as GuardianDetailViewModel
import app.roadside3.NextActionViewModel as GuardianInviteViewModel
import app.roadside3.BackNavViewModel as GuardianListViewModel
import app.roadside3.PreferencesViewModel as GuardianRequestViewModel
import app.roadside3.RoadsideServiceViewModel as GuardianSettingsViewModel
import app.util3.GuardianHelpers
import app.support3.HelpViewModel as HistoryViewModel
import app.home.EmerChatViewModel as DashboardViewModel
import app.home.MainFragmentFactory as DashboardViewModelFactory
import app.home.CrmAlertViewModel as HomeDetailViewModel
import app.home.HomeViewModel as HomeViewModel
import app.home.MainServiceFactory
import app.settings2.SettingsScreen as LanguageViewModel
import savedlocations.LocationTypeViewModel as LegalViewModel
import app.msal.onboarding.OnboardingViewModel as LocationSharingViewModel
import country.selection.ViewModelFactory as MemberViewModelFactory
import module.AppModule
import app.avatar.MainViewModelProvider as NavigationViewModelFactory
import app.phone.PhoneNumberInputViewModel as NotificationsViewModel
import app.login.LoginViewModel as OnboardingViewModel
import onboarding.OnboardingViewModelFactory
import app.accessibility.TtyRttViewModel as OverviewViewModel
import app.accessibility.DelegatingProvider as ScreenViewModelFactory
import app.permissions.PermissionViewModel as PermissionsViewModel
import app.util2.PrivacyViewModel as PhoneNumberViewModel
import location.saved.SavedLocationsViewModel as PlacesViewModel
import app.account.AccountState
import app.injection.RetrofitProvider as ApiServiceFactory
import app.injection.PinnedHttpClientProvider as ClientBuilderFactory
import app.injection.HttpClientProvider as ClientDependencyFactory
import app.injection.ChuckerProvider as ClientPairFactory
import app.injection.SystemServiceProvider as CoreDependencyFactory
import app.injection.SessionProvider as CoreValueFactory
import app.injection.AccountRepositoryProvider as NetworkGraphFactory
import app.injection.LocationProvider as PairDependencyFactory
import app.injection.ServiceProvider as PairModuleFactory
import app.injection.DataProvider as QuadDependencyFactory
import app.injection.RealtimeProvider as RepositoryGraphFactory
import app.injection.ApiServiceProvider as ServiceRepositoryFactory
import app.injection.RepositoryProvider as TripleDependencyFactory
import app.injection.DatabaseProviders as UtilsDependencyFactory
import app.injection.UtilityProvider as UtilsValueFactory
import app.logging2.ScrutinizerFactory as RealtimeDependencyFactory
import app.logging2.Scrutinizer
import app.review.DispatcherProvider
import com.squareup.moshi.Moshi
import app.remote.DeviceSnapshotReporter
import app.remote.GuardianRemoteRepository
import app.roadside.RoadsideRequestViewModel as RescueRequestViewModel
import app.roadside.RoadsideViewModel as RescueSummaryViewModel
import app.locations.LocationDetailsViewModel as SafetyViewModel
import app.dispatch6.SetLocationViewModel as SearchViewModel
import app.address.SelectLocationViewModel as SecurityViewModel
import fenvizo.FenviZoViewModel as ServiceRequestViewModel
import fenvizo.ViewModelProviderFactory as ServiceViewModelFactory
import session.SessionDependencyFactory
import app.roadside2.SelectVehicleViewModel as SessionsViewModel
import roadsideassist.RoadsideViewModel as SharingViewModel
import app.createaccount.CreateAccountViewModelFactory as SignupViewModelFactory
import app.settings.LegalTermsViewModel as SplashViewModel
import legal.TermsViewModel as SubscriptionViewModel
import sync.SyncDependencyFactory
import onboarding.OnboardingViewModel as TourViewModel
import utils.AppUtils
import app.roadside.vehicleinfo.BaseVehicleInfoViewModel as VerificationViewModel
import app.deprecation.SwitchingProvider as BaseViewModelFactory
import app.inject.ComponentInjectorFactory as SwitchingProvider
import roadside.RoadsideFormViewModel as WelcomeViewModel

import java.util.LinkedHashMap

/**
 * Receives two GuardianHelpers. helpers feeds every ServiceRepositoryFactory and the
 * RepositoryGraphFactory that builds accountRepositoryProvider; helpers2 feeds only the
 * MemberViewModelFactory and PairModuleFactory built at the start of initDependencies. appContext
 * is nullable in the signature, but init throws a NullPointerException when it is null, so an
 * instance never holds a null context. Inside init and initDependencies the names cacheManager,
 * appUtils and appContext refer to the constructor parameters, which hold the same objects as the
 * fields of those names.
 */
class AppComponent2(
    cacheManager: CacheManager,
    appModule: AppModule,
    helpers: GuardianHelpers,
    appUtils: AppUtils,
    helpers2: GuardianHelpers,
    multiServiceAdapter: MultiServiceAdapter,
    appContext: Context?
) {
    /**
     * The lateinit fields from here through remoteServiceFactory are assigned in this class only
     * by initDependencies. Reading one of them before that call has returned throws
     * UninitializedPropertyAccessException. For that reason the constructor calls initDependencies
     * before it reads any of them to fill the view model map.
     */
    lateinit var homeDetailViewModelFactory: MemberViewModelFactory
    lateinit var emailEntryViewModelFactory: MemberViewModelFactory
    lateinit var devicesViewModelFactory: ScreenViewModelFactory
    lateinit var confirmAccountViewModelFactory: MemberViewModelFactory
    lateinit var dashboardViewModelFactory: DashboardViewModelFactory
    lateinit var accountConfirmedViewModelFactory: BaseViewModelFactory
    /**
     * Fields typed Provider<Any?> carry no element type, so code that needs a concrete type casts
     * the result of get(), as createRealtimeManager and the companion helpers do. A cast to the
     * wrong type fails with ClassCastException at the call, not while the graph is built.
     */
    lateinit var deviceUtilStateProvider: Provider<Any?>
    lateinit var createPasswordViewModelFactory: ScreenViewModelFactory
    lateinit var emergencyViewModelFactory: ScreenViewModelFactory
    lateinit var passwordChangedViewModelFactory: BaseViewModelFactory
    lateinit var enterEmailViewModelFactory: FormViewModelFactory
    lateinit var accountLinkingViewModelFactory: ScreenViewModelFactory
    lateinit var existingPlanViewModelFactory: BaseViewModelFactory
    lateinit var addressEntryViewModelFactory: ScreenViewModelFactory
    lateinit var guardianListViewModelFactory: BaseViewModelFactory
    lateinit var serviceRequestViewModelFactory: ServiceViewModelFactory
    lateinit var groupChangeRelayProvider: Provider<Any?>
    lateinit var crashDetectionViewModelFactory: ScreenViewModelFactory
    lateinit var schedulerStateFactory: UtilDependencyFactory
    lateinit var debugViewModelFactory: BaseViewModelFactory
    lateinit var manualRefreshTrackerProvider: Provider<Any?>
    lateinit var historyViewModelFactory: ScreenViewModelFactory
    lateinit var roadsideStatusRelayProvider: Provider<Any?>
    lateinit var tourViewModelFactory: ScreenViewModelFactory
    lateinit var utilServiceFactory: UtilServiceFactory
    lateinit var locationSharingViewModelFactory: SignupViewModelFactory
    lateinit var syncStateFactory: SyncDependencyFactory
    lateinit var appDeprecationViewModelFactory: BaseViewModelFactory
    lateinit var preferencesSyncProvider: Provider<Any?>
    lateinit var deepLinkViewModelFactory: ScreenViewModelFactory
    lateinit var homeViewModelFactory: MainServiceFactory
    lateinit var inviteeCodeViewModelFactory: ServiceViewModelFactory
    lateinit var guardianInviteViewModelFactory: BaseViewModelFactory
    lateinit var languageViewModelFactory: BaseViewModelFactory
    lateinit var legalViewModelFactory: BaseViewModelFactory
    lateinit var guardianDetailViewModelFactory: BaseViewModelFactory
    lateinit var mainViewModelFactory: NavigationViewModelFactory
    lateinit var alertStateProvider: Provider<Any?>
    lateinit var helpersServiceProvider: Provider<Any?>
    lateinit var alertDetailViewModelFactory: NavigationViewModelFactory
    lateinit var helpersClientProvider: Provider<Any?>
    lateinit var nameUpdateViewModelFactory: BaseViewModelFactory
    lateinit var helpersClientFactory: SingleDependencyFactory
    lateinit var notificationsViewModelFactory: ScreenViewModelFactory
    lateinit var preferencesAccessFactory: CoreDependencyFactory
    lateinit var permissionsViewModelFactory: ServiceViewModelFactory
    lateinit var logoutHelperProvider: Provider<Any?>
    lateinit var plansViewModelFactory: MemberViewModelFactory
    lateinit var remoteLogoutRelayProvider: Provider<Any?>
    lateinit var feedbackViewModelFactory: BaseViewModelFactory
    lateinit var accountSessionFactory: PairModuleFactory
    lateinit var phoneNumberViewModelFactory: FormViewModelFactory
    lateinit var entitlementConfigProvider: Provider<Any?>
    lateinit var profileViewModelFactory: ScreenViewModelFactory
    lateinit var entitlementProvider: Provider<Any?>
    lateinit var rescueStatusViewModelFactory: RescueStatusViewModel_Factory
    lateinit var contextServiceProvider: Provider<Any?>
    lateinit var rescueRequestViewModelFactory: ScreenViewModelFactory
    lateinit var sharedStateProvider: Provider<Any?>
    lateinit var safetyViewModelFactory: ServiceViewModelFactory
    lateinit var alertsViewModelFactory: ScreenViewModelFactory
    lateinit var placesViewModelFactory: MemberViewModelFactory
    lateinit var overviewViewModelFactory: ScreenViewModelFactory
    lateinit var seeDetailsViewModelFactory: BaseViewModelFactory
    lateinit var remoteSyncProvider: Provider<Any?>
    lateinit var searchViewModelFactory: FormViewModelFactory
    lateinit var onboardingViewModelFactory: OnboardingViewModelFactory
    lateinit var securityViewModelFactory: MemberViewModelFactory
    lateinit var circleViewModelFactory: ServiceViewModelFactory
    lateinit var guardianRequestViewModelFactory: MemberViewModelFactory
    lateinit var clientRepositoryProvider: Provider<Any?>
    lateinit var sharingViewModelFactory: BaseViewModelFactory
    lateinit var repositoryHubProvider: Provider<Any?>
    lateinit var selectOfferViewModelFactory: BaseViewModelFactory
    lateinit var contextAnalyticsFactory: PairDependencyFactory
    lateinit var sessionsViewModelFactory: BaseViewModelFactory
    lateinit var contextStateProvider: Provider<Any?>
    lateinit var settingsViewModelFactory: FormViewModelFactory
    lateinit var contactsViewModelFactory: ServiceViewModelFactory
    lateinit var splashViewModelFactory: BaseViewModelFactory
    lateinit var consentViewModelFactory: BaseViewModelFactory
    lateinit var rescueSummaryViewModelFactory: ScreenViewModelFactory
    lateinit var evreMexViewModelFactory: ServiceViewModelFactory
    lateinit var subscriptionViewModelFactory: FormViewModelFactory
    lateinit var countrySelectionViewModelFactory: MemberViewModelFactory
    lateinit var guardianSettingsViewModelFactory: BaseViewModelFactory
    lateinit var contextValidatorProvider: Provider<Any?>
    lateinit var trialViewModelFactory: ScreenViewModelFactory
    lateinit var createAccountViewModelFactory: SignupViewModelFactory
    lateinit var vehicleInfoViewModelFactory: BaseViewModelFactory
    lateinit var contextClientProvider: Provider<Any?>
    lateinit var verificationViewModelFactory: BaseViewModelFactory
    lateinit var contextFormatterProvider: Provider<Any?>
    lateinit var welcomeViewModelFactory: BaseViewModelFactory
    lateinit var contextClientFactory: UtilDependencyFactory
    lateinit var remoteServiceFactory: SingleDependencyFactory
    /**
     * Points back at this component itself; it is assigned before the init block runs, as the
     * first property initializer.
     */
    val self: AppComponent2 = this
    /**
     * Holds the same CacheManager the constructor received. Every CoreValueFactory and
     * CoreDependencyFactory in the graph is built around it.
     */
    val cacheManager: CacheManager
    @JvmField
    val appContext: Context
    @JvmField
    val appUtils: AppUtils
    val multiServiceAdapter: MultiServiceAdapter
    val appScopeProvider: Provider<Any?>
    @JvmField
    val schedulerProvider: Provider<Any?>
    val parserProvider: Provider<Any?>
    val parserDependencyFactory: SingleDependencyFactory
    val contextFactory: dagger.internal.Factory<Context>
    @JvmField
    val preferencesHelperProvider: Provider<Any?>
    val sessionManagerProvider: Provider<Any?>
    val applicationContextFactory: CoreDependencyFactory
    val localCacheProvider: Provider<Any?>
    val configurationFactory: Configuration_Factory
    val deviceUtilProvider: Provider<Any?>
    val analyticsLoggerProvider: Provider<Any?>
    val contextServiceFactory: SingleDependencyFactory
    @JvmField
    val featureFlagManagerProvider: Provider<Any?>
    @JvmField
    val deviceStateProvider: Provider<Any?>
    val clientOptionFactory: UtilsValueFactory
    val clientExtraOptionFactory: UtilsValueFactory
    val clientConfigProvider: Provider<Any?>
    val clientAuthProvider: Provider<Any?>
    val clientLoggerProvider: Provider<Any?>
    val httpClientProvider: Provider<Any?>
    val primaryApiRepositoryProvider: Provider<Any?>
    val networkGraphProvider: Provider<Any?>
    val coreValueFactory: CoreValueFactory
    val coreServiceProvider: Provider<Any?>
    val utilsValueFactory: UtilsValueFactory
    val guardianApiRepositoryFactory: GuardianApiRepository_Factory
    @JvmField
    val coreStateProvider: Provider<Any?>
    val preferencesServiceFactory: SingleDependencyFactory
    val contextResourceFactory: CoreDependencyFactory
    val accountServiceProvider: Provider<Any?>
    val accountClientProvider: Provider<Any?>
    val accountApiProvider: Provider<Any?>
    val accountApiRepositoryProvider: Provider<Any?>
    val locationClientConfigProvider: Provider<Any?>
    val locationClientProvider: Provider<Any?>
    val locationApiProvider: Provider<Any?>
    val locationRepositoryProvider: Provider<Any?>
    val realtimeDataCacheFactory: RealtimeDataCache_Factory
    val preferencesStateFactory: CoreDependencyFactory
    val profileRepositoryProvider: Provider<Any?>
    val adapterContextProvider: Provider<Any?>
    val adapterServiceFactory: UtilsDependencyFactory
    val adapterSecondaryFactory: UtilsDependencyFactory
    val authSessionProvider: Provider<Any?>
    val adapterPrimaryFactory: UtilsDependencyFactory
    val syncProvider: Provider<Any?>
    val coreFlagFactory: CoreValueFactory
    val contextStorageFactory: CoreDependencyFactory
    val resourceStorageFactory: PairDependencyFactory
    val storageServiceFactory: SingleDependencyFactory
    val realtimeFactory: RealtimeDependencyFactory
    @JvmField
    val remoteRepositoryProvider: Provider<Any?>
    val contextHelperProvider: Provider<Any?>
    val remoteStateFactory: TripleDependencyFactory
    val savedLocationChangeRelayProvider: Provider<Any?>
    val savedLocationProvider: Provider<Any?>
    /**
     * Twenty-four SwitchingProvider fields. Through the import alias each one is an
     * app.inject.ComponentInjectorFactory, and each receives this component and one distinct
     * number from 0 to 23.
     */
    val switchingProvider10: SwitchingProvider
    val switchingProvider16: SwitchingProvider
    val switchingProvider17: SwitchingProvider
    val switchingProvider18: SwitchingProvider
    val switchingProvider19: SwitchingProvider
    val switchingProvider20: SwitchingProvider
    val switchingProvider21: SwitchingProvider
    val switchingProvider22: SwitchingProvider
    val switchingProvider23: SwitchingProvider
    val switchingProvider0: SwitchingProvider
    val switchingProvider1: SwitchingProvider
    val switchingProvider2: SwitchingProvider
    val switchingProvider3: SwitchingProvider
    val switchingProvider4: SwitchingProvider
    val switchingProvider5: SwitchingProvider
    val switchingProvider6: SwitchingProvider
    val switchingProvider7: SwitchingProvider
    val switchingProvider8: SwitchingProvider
    val switchingProvider9: SwitchingProvider
    val switchingProvider11: SwitchingProvider
    val switchingProvider12: SwitchingProvider
    val switchingProvider13: SwitchingProvider
    val switchingProvider14: SwitchingProvider
    val switchingProvider15: SwitchingProvider
    val contextPrimaryFactory: CoreDependencyFactory
    val realtimeStateProvider: Provider<Any?>
    val realtimeStateFactory: CoreDependencyFactory
    val activityInjectorProvider: Provider<Any?>
    val visitTrackerProvider: Provider<Any?>
    val selfPrivacyHelperFactory: SelfPrivacyHelper_Factory
    val privacyStateProvider: Provider<Any?>
    val realtimeCacheProvider: Provider<Any?>
    val storageProvider: Provider<Any?>
    val callStateHolderProvider: Provider<Any?>
    val callStateFactory: CoreDependencyFactory
    val accountRepositoryProvider: Provider<Any?>
    val snapshotReporterFactory: ScreenViewModelFactory
    val trackingProvider: Provider<Any?>
    val parserServiceFactory: SingleDependencyFactory
    /**
     * The provider built from the view model map, exposed as a public Java field. It is the scoped
     * wrapper, so repeated get() calls return the first result.
     */
    @JvmField
    val viewModelFactoryProvider: Provider<Any?>
    val refreshProvider: Provider<Any?>

    /**
     * The statements run top to bottom, and each constructor call can only be given providers
     * assigned above it. Moving a line below a line that reads its field leaves that field
     * unassigned where it is read. For example, parserProvider must precede
     * parserDependencyFactory, sessionManagerProvider and localCacheProvider.
     */
    init {
        this.cacheManager = cacheManager
        this.appUtils = appUtils
        this.multiServiceAdapter = multiServiceAdapter
        // CoreValueFactory is built four times around cacheManager, with the integers 0 to 3 each
        // used once: 0 here, 3 for coreValueFactory, 2 for coreStateProvider and 1 for
        // coreFlagFactory. Only the 0 and 2 instances are wrapped in scoped.
        appScopeProvider = scoped(CoreValueFactory(cacheManager, 0))
        // Reads appScopeProvider, so it has to follow the line above. Because it is scoped, the
        // first get() result is cached, and the companion helper's cast to TimeFormatter receives
        // that same object on every call.
        schedulerProvider = scoped(SingleDependencyFactory(appScopeProvider, 6))
        // The scoped Moshi source. createRealtimeManager casts its result to Moshi, and
        // RealtimeDataCache_Factory, LocalCache_Factory and GuardianApiRepository_Factory all
        // receive this same provider.
        parserProvider = scoped(UtilsValueFactory(appUtils, 2))
        // SingleDependencyFactory appears fifteen times in this class, and the trailing integers 0
        // to 14 each occur once: 10 here, 6 for scheduler, 14 for contextService and so on. This
        // one is not scoped and wraps the scoped parserProvider. parserServiceFactory in turn
        // wraps this one with 4.
        parserDependencyFactory = SingleDependencyFactory(parserProvider, 10)
        // The explicit check runs before InstanceFactory.create sees the argument, and before the
        // non-null appContext field is assigned. A null context therefore stops construction here
        // with this message, and no field ever holds null.
        if (appContext == null) {
            throw NullPointerException("instance cannot be null")
        }
        this.appContext = appContext
        // InstanceFactory hands back the one Context it was given on every get(). Providers that
        // need the raw context, such as PreferencesHelper_Factory, EntitlementConfig_Factory and
        // the contextState and contextService providers, share that object.
        contextFactory = InstanceFactory.create(appContext)
        // Scoped, so every cast of preferencesHelperProvider.get() to PreferencesHelper, in
        // createRealtimeManager, provideSettingsRepository and both companion helpers, yields the
        // object cached by the first call.
        preferencesHelperProvider = scoped(PreferencesHelper_Factory.create(contextFactory))
        // SessionDependencyFactory is built three times, with 0 here, 1 for deviceUtilProvider and
        // 2 for activityInjectorProvider. This one needs the scheduler, both parser sources and
        // the preferences helper already built. The result is cast to AuthSession in
        // createStatusReporter.
        sessionManagerProvider = scoped(
            SessionDependencyFactory(schedulerProvider, parserDependencyFactory, parserProvider, preferencesHelperProvider, 0)
        )
        // CoreDependencyFactory is built fourteen times around cacheManager, and the integers 0 to
        // 13 each appear once. This unscoped one wraps contextFactory with 3. Most later
        // context-dependent factories take applicationContextFactory rather than contextFactory
        // itself.
        applicationContextFactory = CoreDependencyFactory(cacheManager, contextFactory, 3)
        localCacheProvider = scoped(LocalCache_Factory.create(parserProvider, preferencesHelperProvider))
        // configurationFactory is passed on unwrapped, without scoped, to nearly every factory
        // below. provideConfiguration does not read it; that method calls the Configuration
        // constructor directly with provideContext().
        configurationFactory = Configuration_Factory.create(applicationContextFactory)
        // Built from the application context, local cache, configuration and preferences helper.
        // This provider is cast to AccountState by createRealtimeManager and both companion
        // helpers, and it is also an input to featureFlagManagerProvider, authSessionProvider,
        // syncProvider and remoteRepositoryProvider.
        deviceUtilProvider = scoped(
            SessionDependencyFactory(applicationContextFactory, localCacheProvider, configurationFactory, preferencesHelperProvider, 1)
        )
        // Scoped analytics source. It is cast to DeviceInfo in both companion helpers.
        // clientLoggerProvider, featureFlagManagerProvider and most networking factories below
        // receive it, so it has to stay above them.
        analyticsLoggerProvider = scoped(CoreDependencyFactory(cacheManager, applicationContextFactory, 5))
        contextServiceFactory = SingleDependencyFactory(applicationContextFactory, 14)
        // QuadDependencyFactory is built twice: 0 here and 1 for repositoryHubProvider. Its inputs
        // here are analyticsLoggerProvider, deviceUtilProvider and the unscoped
        // contextServiceFactory. createRealtimeManager casts the cached result to
        // FeatureFlagManager.
        featureFlagManagerProvider = scoped(
            QuadDependencyFactory(cacheManager, applicationContextFactory, analyticsLoggerProvider, deviceUtilProvider, contextServiceFactory, 0)
        )
        // DeviceDependencyFactory is built four times: 0 here, 2 for savedLocationProvider, 3 for
        // visitTrackerProvider and 1 for refreshProvider. This one needs
        // featureFlagManagerProvider, so it cannot move above the previous statement.
        deviceStateProvider = scoped(
            DeviceDependencyFactory(contextFactory, sessionManagerProvider, configurationFactory, deviceUtilProvider, featureFlagManagerProvider, 0)
        )
        // UtilsValueFactory is built four times around appUtils, with 2 for parserProvider, 1 and
        // 3 here, and 0 for utilsValueFactory. These two unscoped option factories are shared by
        // every client builder below.
        clientOptionFactory = UtilsValueFactory(appUtils, 1)
        clientExtraOptionFactory = UtilsValueFactory(appUtils, 3)
        // ClientPairFactory is built three times: 0 for this config, 1 for clientAuthProvider and
        // 2 for contextClientProvider. clientAuthProvider reads this provider, so the order of
        // these two statements is fixed.
        clientConfigProvider = scoped(ClientPairFactory(appUtils, applicationContextFactory, configurationFactory, 0))
        clientAuthProvider = scoped(ClientPairFactory(appUtils, applicationContextFactory, clientConfigProvider, 1))
        // UtilsDependencyFactory here takes appUtils with 4. The four later instances take
        // multiServiceAdapter with 0 to 3 instead.
        clientLoggerProvider = scoped(UtilsDependencyFactory(appUtils, analyticsLoggerProvider, 4))
        // ClientBuilderFactory is built three times: 1 here, 0 for the account client and 2 for
        // the profile client. Those two put a service provider (accountServiceProvider or
        // profileServiceProvider) in the third slot, where this call has clientOptionFactory, and
        // this call alone takes clientLoggerProvider.
        httpClientProvider = scoped(
            ClientBuilderFactory(appUtils, configurationFactory, clientOptionFactory, clientExtraOptionFactory, clientAuthProvider, clientLoggerProvider, 1)
        )
        // Local because only the next statement needs it. The scoped wrapper stays reachable
        // through primaryApiRepositoryProvider. ApiServiceFactory is built five times, with the
        // integers 0 to 4 each used once, and 2 here.
        val primaryApiProvider: Provider<*> = scoped(
            ApiServiceFactory(appUtils, httpClientProvider, parserProvider, configurationFactory, 2)
        )
        // ServiceRepositoryFactory is built six times, always with helpers, and the integers 0 to
        // 5 each occur once: 3 here, 1 account, 4 location, 5 profile, 2 for the local
        // accountApiRepository in initDependencies, and 0 for clientRepositoryProvider.
        primaryApiRepositoryProvider = scoped(ServiceRepositoryFactory(helpers, primaryApiProvider, 3))
        // The one NetworkGraphFactory in the class, and it takes no trailing integer. It depends
        // on the primary API repository just built, so the whole client chain above has to exist
        // first.
        networkGraphProvider = scoped(
            NetworkGraphFactory(
                appModule, sessionManagerProvider, parserDependencyFactory, parserProvider,
                primaryApiRepositoryProvider, analyticsLoggerProvider, configurationFactory, featureFlagManagerProvider
            )
        )
        // Unscoped, with 3. coreServiceProvider on the next line wraps it and is scoped, so code
        // reading coreServiceProvider shares one cached result, whatever coreValueFactory itself
        // returns.
        coreValueFactory = CoreValueFactory(cacheManager, 3)
        coreServiceProvider = scoped(SingleDependencyFactory(coreValueFactory, 5))
        utilsValueFactory = UtilsValueFactory(appUtils, 0)
        guardianApiRepositoryFactory = GuardianApiRepository_Factory.create(parserProvider)
        coreStateProvider = scoped(CoreValueFactory(cacheManager, 2))
        preferencesServiceFactory = SingleDependencyFactory(preferencesHelperProvider, 9)
        contextResourceFactory = CoreDependencyFactory(cacheManager, applicationContextFactory, 1)
        // Unlike the view model factories of the same class, this ServiceViewModelFactory takes
        // thirteen providers and no trailing integer. Its cached result feeds the account HTTP
        // client built next.
        accountServiceProvider = scoped(
            ServiceViewModelFactory(
                appUtils, networkGraphProvider, coreServiceProvider, sessionManagerProvider, utilsValueFactory,
                contextFactory, guardianApiRepositoryFactory, coreStateProvider, preferencesServiceFactory,
                analyticsLoggerProvider, featureFlagManagerProvider, configurationFactory, contextResourceFactory
            )
        )
        // The account chain mirrors the primary one: client builder 0, then API service 1, then
        // repository 1. Each step is scoped, so the account client is built at most once per
        // component.
        accountClientProvider = scoped(
            ClientBuilderFactory(appUtils, configurationFactory, accountServiceProvider, clientOptionFactory, clientExtraOptionFactory, clientAuthProvider, 0)
        )
        accountApiProvider = scoped(ApiServiceFactory(appUtils, accountClientProvider, parserProvider, configurationFactory, 1))
        accountApiRepositoryProvider = scoped(ServiceRepositoryFactory(helpers, accountApiProvider, 1))
        // ClientDependencyFactory is built three times: 2 for this config, 1 for
        // locationClientProvider and 0 for the client built in initDependencies. The location
        // client reads this config, so it must come second.
        locationClientConfigProvider = scoped(
            ClientDependencyFactory(appUtils, analyticsLoggerProvider, coreStateProvider, contextFactory, configurationFactory, 2)
        )
        locationClientProvider = scoped(
            ClientDependencyFactory(appUtils, clientOptionFactory, clientExtraOptionFactory, clientAuthProvider, locationClientConfigProvider, 1)
        )
        locationApiProvider = scoped(ApiServiceFactory(appUtils, locationClientProvider, parserProvider, configurationFactory, 3))
        locationRepositoryProvider = scoped(ServiceRepositoryFactory(helpers, locationApiProvider, 4))
        // Not scoped. createRealtimeManager does not use this factory; it calls the
        // RealtimeDataCache constructor itself with the cached PreferencesHelper and Moshi.
        realtimeDataCacheFactory = RealtimeDataCache_Factory.create(preferencesHelperProvider, parserProvider)
        preferencesStateFactory = CoreDependencyFactory(cacheManager, preferencesHelperProvider, 10)
        // This RealtimeDependencyFactory (the alias of ScrutinizerFactory) takes no trailing
        // integer. The two later instances take 0 for realtimeFactory and 1 for trackingProvider.
        val profileServiceProvider: Provider<*> = scoped(
            RealtimeDependencyFactory(
                appUtils, networkGraphProvider, sessionManagerProvider, deviceUtilProvider,
                analyticsLoggerProvider, featureFlagManagerProvider, configurationFactory
            )
        )
        val profileClientProvider: Provider<*> = scoped(
            ClientBuilderFactory(appUtils, configurationFactory, profileServiceProvider, clientOptionFactory, clientExtraOptionFactory, clientAuthProvider, 2)
        )
        val profileApiProvider: Provider<*> = scoped(
            ApiServiceFactory(appUtils, profileClientProvider, parserProvider, configurationFactory, 4)
        )
        profileRepositoryProvider = scoped(ServiceRepositoryFactory(helpers, profileApiProvider, 5))
        // The four UtilsDependencyFactory instances built around multiServiceAdapter use 0 to 3. 0
        // is scoped and becomes the shared adapterContextProvider, and the other three are
        // unscoped wrappers over it.
        adapterContextProvider = scoped(UtilsDependencyFactory(multiServiceAdapter, applicationContextFactory, 0))
        adapterServiceFactory = UtilsDependencyFactory(multiServiceAdapter, adapterContextProvider, 2)
        adapterSecondaryFactory = UtilsDependencyFactory(multiServiceAdapter, adapterContextProvider, 3)
        // Wraps deviceUtilProvider, so it must follow that provider. createRealtimeManager casts
        // its result to TripLogEncryptor.
        authSessionProvider = scoped(CoreDependencyFactory(cacheManager, deviceUtilProvider, 6))
        adapterPrimaryFactory = UtilsDependencyFactory(multiServiceAdapter, adapterContextProvider, 1)
        // SyncDependencyFactory is built twice: 0 here and 1 for syncStateFactory in
        // initDependencies. This one needs authSessionProvider and all three adapter factories
        // from the lines above.
        syncProvider = scoped(
            SyncDependencyFactory(
                adapterContextProvider, adapterServiceFactory, adapterSecondaryFactory, deviceUtilProvider,
                authSessionProvider, adapterPrimaryFactory, 0
            )
        )
        coreFlagFactory = CoreValueFactory(cacheManager, 1)
        contextStorageFactory = CoreDependencyFactory(cacheManager, applicationContextFactory, 8)
        resourceStorageFactory = PairDependencyFactory(cacheManager, contextResourceFactory, contextStorageFactory, 1)
        storageServiceFactory = SingleDependencyFactory(resourceStorageFactory, 11)
        // Not scoped, yet passed to remoteRepositoryProvider, savedLocationProvider,
        // realtimeStateProvider, accountRepositoryProvider, trackingProvider and several view
        // model factories. Each of them receives this same factory object.
        realtimeFactory = RealtimeDependencyFactory(
            contextFactory, featureFlagManagerProvider, coreFlagFactory, authSessionProvider, deviceUtilProvider,
            realtimeDataCacheFactory, storageServiceFactory, 0
        )
        // RepositoryGraphFactory is built twice: 1 here and 0 for accountRepositoryProvider. This
        // one collects the account, location and profile repositories, the sync provider and
        // realtimeFactory. Nearly every view model factory in initDependencies receives
        // remoteRepositoryProvider, and both companion helpers cast it to
        // GuardianRemoteRepository.
        remoteRepositoryProvider = scoped(
            RepositoryGraphFactory(
                appModule, deviceUtilProvider, parserProvider, accountApiRepositoryProvider, locationRepositoryProvider,
                configurationFactory, realtimeDataCacheFactory, preferencesStateFactory, profileRepositoryProvider,
                coreServiceProvider, syncProvider, appScopeProvider, realtimeFactory, featureFlagManagerProvider, 1
            )
        )
        contextHelperProvider = scoped(SingleDependencyFactory(applicationContextFactory, 7))
        // TripleDependencyFactory is built three times: 1 here, 0 for realtimeStateProvider and 2
        // for remoteSyncProvider in initDependencies. This one reads remoteRepositoryProvider, so
        // it cannot move above it.
        remoteStateFactory = TripleDependencyFactory(cacheManager, applicationContextFactory, coreStateProvider, remoteRepositoryProvider, 1)
        savedLocationChangeRelayProvider = scoped(SavedLocationChangeRelay_Factory.create())
        savedLocationProvider = scoped(
            DeviceDependencyFactory(
                remoteRepositoryProvider, contextHelperProvider, remoteStateFactory, savedLocationChangeRelayProvider, realtimeFactory, 2
            )
        )
        // Each SwitchingProvider receives this component before the remaining providers and every
        // lateinit field below exist. The numbers 0 to 23 are each used once, by one field per
        // number.
        switchingProvider10 = SwitchingProvider(this, 10)
        switchingProvider16 = SwitchingProvider(this, 16)
        switchingProvider17 = SwitchingProvider(this, 17)
        switchingProvider18 = SwitchingProvider(this, 18)
        switchingProvider19 = SwitchingProvider(this, 19)
        switchingProvider20 = SwitchingProvider(this, 20)
        switchingProvider21 = SwitchingProvider(this, 21)
        switchingProvider22 = SwitchingProvider(this, 22)
        switchingProvider23 = SwitchingProvider(this, 23)
        switchingProvider0 = SwitchingProvider(this, 0)
        switchingProvider1 = SwitchingProvider(this, 1)
        switchingProvider2 = SwitchingProvider(this, 2)
        switchingProvider3 = SwitchingProvider(this, 3)
        switchingProvider4 = SwitchingProvider(this, 4)
        switchingProvider5 = SwitchingProvider(this, 5)
        switchingProvider6 = SwitchingProvider(this, 6)
        switchingProvider7 = SwitchingProvider(this, 7)
        switchingProvider8 = SwitchingProvider(this, 8)
        switchingProvider9 = SwitchingProvider(this, 9)
        switchingProvider11 = SwitchingProvider(this, 11)
        switchingProvider12 = SwitchingProvider(this, 12)
        switchingProvider13 = SwitchingProvider(this, 13)
        switchingProvider14 = SwitchingProvider(this, 14)
        switchingProvider15 = SwitchingProvider(this, 15)
        contextPrimaryFactory = CoreDependencyFactory(cacheManager, applicationContextFactory, 0)
        // Built from realtimeFactory and the feature flag manager. realtimeStateFactory,
        // activityInjectorProvider, privacyStateProvider, accountRepositoryProvider and
        // trackingProvider all read it, so it must come before all of them.
        realtimeStateProvider = scoped(
            TripleDependencyFactory(cacheManager, applicationContextFactory, realtimeFactory, featureFlagManagerProvider, 0)
        )
        realtimeStateFactory = CoreDependencyFactory(cacheManager, realtimeStateProvider, 4)
        // Scoped. provideSnapshotReporter casts the cached result to UserActivityTracker, and
        // logoutHelperProvider, snapshotReporterFactory, trackingProvider and homeViewModelFactory
        // receive this same provider.
        activityInjectorProvider = scoped(
            SessionDependencyFactory(applicationContextFactory, contextPrimaryFactory, realtimeStateFactory, configurationFactory, 2)
        )
        // A shared value from StatelessFactories, passed in here as an input. It is not wrapped in
        // scoped on this line.
        val visitTrackerDependency: StatelessFactory = StatelessFactories.visitTrackerDependency
        visitTrackerProvider = scoped(
            DeviceDependencyFactory(
                applicationContextFactory, preferencesHelperProvider, schedulerProvider, visitTrackerDependency, coreValueFactory, 3
            )
        )
        // Unscoped factory over the preferences helper. provideSnapshotReporter builds its own
        // SelfPrivacyHelper from the cached PreferencesHelper instead of calling this factory.
        selfPrivacyHelperFactory = SelfPrivacyHelper_Factory.create(preferencesHelperProvider)
        // This BaseViewModelFactory takes ten providers and no trailing integer. The view model
        // factories of the same class in initDependencies take ten providers plus an integer.
        privacyStateProvider = scoped(
            BaseViewModelFactory(
                cacheManager, analyticsLoggerProvider, schedulerProvider, coreServiceProvider, preferencesHelperProvider,
                selfPrivacyHelperFactory, visitTrackerProvider, preferencesStateFactory, realtimeStateProvider, configurationFactory
            )
        )
        realtimeCacheProvider = scoped(SingleDependencyFactory(realtimeDataCacheFactory, 3))
        storageProvider = scoped(SingleDependencyFactory(storageServiceFactory, 2))
        callStateHolderProvider = scoped(CallStateHolder_Factory.create())
        callStateFactory = CoreDependencyFactory(cacheManager, callStateHolderProvider, 2)
        // The second RepositoryGraphFactory, with 0. It reads remoteRepositoryProvider,
        // privacyStateProvider, realtimeCacheProvider, storageProvider and callStateFactory, so
        // all of them must already exist. Both companion helpers cast its result to
        // RealtimeSendHelper.
        accountRepositoryProvider = scoped(
            RepositoryGraphFactory(
                helpers, contextFactory, remoteRepositoryProvider, privacyStateProvider, preferencesHelperProvider,
                realtimeCacheProvider, storageProvider, coreValueFactory, callStateFactory, realtimeStateProvider,
                configurationFactory, clientConfigProvider, deviceUtilProvider, realtimeFactory, 0
            )
        )
        // This ScreenViewModelFactory has no trailing integer and is not scoped. It reads
        // accountRepositoryProvider, so it has to follow it, and trackingProvider,
        // settingsViewModelFactory and homeViewModelFactory reuse this same object.
        snapshotReporterFactory = ScreenViewModelFactory(
            cacheManager, accountRepositoryProvider, remoteRepositoryProvider, configurationFactory, analyticsLoggerProvider,
            deviceUtilProvider, activityInjectorProvider, storageServiceFactory, selfPrivacyHelperFactory,
            visitTrackerProvider, schedulerProvider
        )
        trackingProvider = scoped(
            RealtimeDependencyFactory(
                visitTrackerProvider, storageServiceFactory, activityInjectorProvider, configurationFactory,
                realtimeStateProvider, snapshotReporterFactory, realtimeFactory, 1
            )
        )
        // Must be assigned before initDependencies, because helpersServiceProvider, onboarding,
        // permissions and home view model factories read it there. If the two statements were
        // swapped, that method would read the field while still unassigned.
        parserServiceFactory = SingleDependencyFactory(parserDependencyFactory, 4)
        // Receives the constructor parameters, not the fields. By this point it relies on every
        // val above being assigned, and it must return before the map below reads the lateinit
        // factories it fills.
        initDependencies(cacheManager, appModule, helpers, appUtils, helpers2)
        // View model class to provider map
        val providerMap = LinkedHashMap<Class<*>, Provider<*>>()
        // Keys are the classes behind the import aliases, so the AlertsViewModel key is
        // app.family.AddMemberViewModel and the OnboardingViewModel key is
        // app.login.LoginViewModel. The values are the factory objects themselves, unwrapped. A
        // repeated key would replace the earlier value and keep that earlier value's position.
        providerMap.put(AlertsViewModel::class.java, alertsViewModelFactory)
        providerMap.put(OverviewViewModel::class.java, overviewViewModelFactory)
        providerMap.put(OnboardingViewModel::class.java, onboardingViewModelFactory)
        providerMap.put(CircleViewModel::class.java, circleViewModelFactory)
        providerMap.put(ContactsViewModel::class.java, contactsViewModelFactory)
        providerMap.put(ConsentViewModel::class.java, consentViewModelFactory)
        providerMap.put(EvreMexViewModel::class.java, evreMexViewModelFactory)
        providerMap.put(CountrySelectionViewModel::class.java, countrySelectionViewModelFactory)
        providerMap.put(CreateAccountViewModel::class.java, createAccountViewModelFactory)
        providerMap.put(HomeDetailViewModel::class.java, homeDetailViewModelFactory)
        providerMap.put(DevicesViewModel::class.java, devicesViewModelFactory)
        providerMap.put(DashboardViewModel::class.java, dashboardViewModelFactory)
        providerMap.put(EmergencyViewModel::class.java, emergencyViewModelFactory)
        providerMap.put(EnterEmailViewModel::class.java, enterEmailViewModelFactory)
        providerMap.put(ExistingPlanViewModel::class.java, existingPlanViewModelFactory)
        providerMap.put(GuardianListViewModel::class.java, guardianListViewModelFactory)
        providerMap.put(HomeViewModel::class.java, homeViewModelFactory)
        providerMap.put(InviteeCodeViewModel::class.java, inviteeCodeViewModelFactory)
        providerMap.put(GuardianInviteViewModel::class.java, guardianInviteViewModelFactory)
        providerMap.put(LanguageViewModel::class.java, languageViewModelFactory)
        providerMap.put(LegalViewModel::class.java, legalViewModelFactory)
        providerMap.put(GuardianDetailViewModel::class.java, guardianDetailViewModelFactory)
        providerMap.put(MainViewModel::class.java, mainViewModelFactory)
        providerMap.put(AlertDetailViewModel::class.java, alertDetailViewModelFactory)
        providerMap.put(NameUpdateViewModel::class.java, nameUpdateViewModelFactory)
        providerMap.put(NotificationsViewModel::class.java, notificationsViewModelFactory)
        providerMap.put(PermissionsViewModel::class.java, permissionsViewModelFactory)
        providerMap.put(PlansViewModel::class.java, plansViewModelFactory)
        providerMap.put(FeedbackViewModel::class.java, feedbackViewModelFactory)
        providerMap.put(PhoneNumberViewModel::class.java, phoneNumberViewModelFactory)
        providerMap.put(ProfileViewModel::class.java, profileViewModelFactory)
        providerMap.put(RescueStatusViewModel::class.java, rescueStatusViewModelFactory)
        providerMap.put(RescueRequestViewModel::class.java, rescueRequestViewModelFactory)
        providerMap.put(SafetyViewModel::class.java, safetyViewModelFactory)
        providerMap.put(PlacesViewModel::class.java, placesViewModelFactory)
        providerMap.put(SeeDetailsViewModel::class.java, seeDetailsViewModelFactory)
        providerMap.put(SearchViewModel::class.java, searchViewModelFactory)
        providerMap.put(SecurityViewModel::class.java, securityViewModelFactory)
        providerMap.put(GuardianRequestViewModel::class.java, guardianRequestViewModelFactory)
        providerMap.put(SharingViewModel::class.java, sharingViewModelFactory)
        providerMap.put(SelectOfferViewModel::class.java, selectOfferViewModelFactory)
        providerMap.put(SessionsViewModel::class.java, sessionsViewModelFactory)
        providerMap.put(SettingsViewModel::class.java, settingsViewModelFactory)
        providerMap.put(SplashViewModel::class.java, splashViewModelFactory)
        providerMap.put(RescueSummaryViewModel::class.java, rescueSummaryViewModelFactory)
        providerMap.put(SubscriptionViewModel::class.java, subscriptionViewModelFactory)
        providerMap.put(GuardianSettingsViewModel::class.java, guardianSettingsViewModelFactory)
        providerMap.put(TrialViewModel::class.java, trialViewModelFactory)
        providerMap.put(VehicleInfoViewModel::class.java, vehicleInfoViewModelFactory)
        providerMap.put(VerificationViewModel::class.java, verificationViewModelFactory)
        providerMap.put(WelcomeViewModel::class.java, welcomeViewModelFactory)
        providerMap.put(EmailEntryViewModel::class.java, emailEntryViewModelFactory)
        providerMap.put(ConfirmAccountViewModel::class.java, confirmAccountViewModelFactory)
        providerMap.put(AccountConfirmedViewModel::class.java, accountConfirmedViewModelFactory)
        providerMap.put(CreatePasswordViewModel::class.java, createPasswordViewModelFactory)
        providerMap.put(PasswordChangedViewModel::class.java, passwordChangedViewModelFactory)
        providerMap.put(AccountLinkingViewModel::class.java, accountLinkingViewModelFactory)
        providerMap.put(AddressEntryViewModel::class.java, addressEntryViewModelFactory)
        providerMap.put(ServiceRequestViewModel::class.java, serviceRequestViewModelFactory)
        providerMap.put(CrashDetectionViewModel::class.java, crashDetectionViewModelFactory)
        providerMap.put(DebugViewModel::class.java, debugViewModelFactory)
        providerMap.put(HistoryViewModel::class.java, historyViewModelFactory)
        providerMap.put(TourViewModel::class.java, tourViewModelFactory)
        providerMap.put(LocationSharingViewModel::class.java, locationSharingViewModelFactory)
        providerMap.put(AppDeprecationViewModel::class.java, appDeprecationViewModelFactory)
        providerMap.put(DeepLinkViewModel::class.java, deepLinkViewModelFactory)
        // A LinkedHashMap keeps the insertion order of the entries above.
        val viewModelMap = InstanceFactory.create(providerMap)
        // Uses the trailing integer 1 of the fifteen SingleDependencyFactory instances. Scoped, so
        // the first result built over the map is cached.
        viewModelFactoryProvider = scoped(SingleDependencyFactory(viewModelMap, 1))
        // Built last because it reads accountRepositoryProvider and storageServiceFactory. No
        // statement in init reads refreshProvider after this.
        refreshProvider = scoped(
            DeviceDependencyFactory(
                remoteRepositoryProvider, storageServiceFactory, accountRepositoryProvider, preferencesStateFactory,
                preferencesHelperProvider, 1
            )
        )
    }

    /**
     * Builds a new PermissionChecker on every call.
     */
    fun provideAppPermissionManager(): PermissionChecker {
        // Gets its context through provideContext, so a null appContext would surface here as that
        // method's NullPointerException.
        return PermissionChecker(provideContext())
    }

    /**
     * Copies the field to a local and returns it, throwing with this fixed message only if it is
     * null. init assigns the field only after rejecting a null argument, so every call after
     * construction returns the constructor's context.
     */
    fun provideContext(): Context {
        val context: Context? = appContext
        if (context == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return context
    }

    /**
     * Each call builds a new Configuration around provideContext(). provideSnapshotReporter uses
     * this method, while the graph uses configurationFactory.
     */
    fun provideConfiguration(): Configuration {
        return Configuration(provideContext())
    }

    /**
     * Fills every lateinit field in an order where each constructor gets only providers assigned
     * earlier, either here or in init. Calling it a second time would replace these fields with
     * new objects and new scoped caches. The map built in init would still hold the factories from
     * the first call.
     */
    fun initDependencies(
        cacheManager: CacheManager,
        appModule: AppModule,
        helpers: GuardianHelpers,
        appUtils: AppUtils,
        helpers2: GuardianHelpers
    ) {
        // MemberViewModelFactory without a trailing integer, built with helpers2.
        // helpersClientProvider wraps it on the next line, and logoutHelperProvider reads both, so
        // these three statements have to stay ahead of logoutHelperProvider.
        helpersServiceProvider = scoped(
            MemberViewModelFactory(
                helpers2, coreServiceProvider, utilsValueFactory, remoteRepositoryProvider, schedulerProvider,
                coreStateProvider, preferencesServiceFactory, realtimeStateFactory, configurationFactory,
                remoteStateFactory, parserServiceFactory
            )
        )
        helpersClientProvider = scoped(PairModuleFactory(helpers2, applicationContextFactory, helpersServiceProvider, 1))
        helpersClientFactory = SingleDependencyFactory(helpersClientProvider, 8)
        preferencesAccessFactory = CoreDependencyFactory(cacheManager, preferencesHelperProvider, 12)
        // The generated LogoutHelper factory takes sixteen providers, including trackingProvider
        // and accountRepositoryProvider from init. Nearly every view model factory below receives
        // this one scoped instance.
        logoutHelperProvider = scoped(
            LogoutHelper_Factory.create(
                applicationContextFactory, networkGraphProvider, remoteRepositoryProvider, accountRepositoryProvider,
                selfPrivacyHelperFactory, realtimeDataCacheFactory, activityInjectorProvider, trackingProvider,
                deviceUtilProvider, helpersClientFactory, preferencesAccessFactory, preferencesHelperProvider,
                deviceStateProvider, helpersClientProvider, featureFlagManagerProvider, realtimeFactory
            )
        )
        remoteLogoutRelayProvider = scoped(RemoteLogoutRelay_Factory.create())
        // A second scoped wrapper over the same accountApiProvider, with 2. It keeps its own
        // cache, separate from accountApiRepositoryProvider (built with 1), and only
        // accountSessionFactory receives it.
        val accountApiRepository: Provider<*> = scoped(ServiceRepositoryFactory(helpers, accountApiProvider, 2))
        // PairModuleFactory is built twice: 0 here around appModule, and 1 for
        // helpersClientProvider around helpers2. This one is not scoped, and nearly every view
        // model factory receives it.
        accountSessionFactory = PairModuleFactory(appModule, accountApiRepository, sessionManagerProvider, 0)
        entitlementConfigProvider = scoped(
            EntitlementConfig_Factory.create(contextFactory, configurationFactory, coreStateProvider, deviceUtilProvider)
        )
        // UtilDependencyFactory (the ServiceProviderFactory alias) is built four times, with the
        // integers 0 to 3: 0 here, 2 for schedulerStateFactory, 1 for preferencesSyncProvider and
        // 3 for contextClientFactory. This one depends on the scoped entitlement config above.
        entitlementProvider = scoped(
            UtilDependencyFactory(entitlementConfigProvider, preferencesHelperProvider, featureFlagManagerProvider, 0)
        )
        contextServiceProvider = scoped(SingleDependencyFactory(contextFactory, 13))
        // The StatelessFactories value is wrapped here, so this component caches the first result
        // itself. Nearly every view model factory receives sharedStateProvider as one of its last
        // arguments.
        sharedStateProvider = scoped(StatelessFactories.sharedStateDependency)
        // Most view model factories from here on take a common set of providers: coreFlagFactory,
        // remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
        // featureFlagManagerProvider and configurationFactory, with accountSessionFactory,
        // entitlementProvider, contextServiceProvider and sharedStateProvider near the end.
        // Position matters, because each constructor takes its arguments by position.
        alertsViewModelFactory = ScreenViewModelFactory(
            applicationContextFactory, coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 8
        )
        // ScreenViewModelFactory is built sixteen times in this method, and the trailing integers
        // 0 to 15 each appear once: 8 for alerts, 0 for overview, 6 for deep link, 15 for trial
        // and so on. This one puts remoteRepositoryProvider before coreFlagFactory, the reverse of
        // the order in alertsViewModelFactory.
        overviewViewModelFactory = ScreenViewModelFactory(
            applicationContextFactory, remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 0
        )
        remoteSyncProvider = scoped(
            TripleDependencyFactory(appModule, parserProvider, appScopeProvider, remoteRepositoryProvider, 2)
        )
        // OnboardingViewModelFactory takes eighteen providers and no integer. It needs
        // remoteSyncProvider from the statement just above.
        onboardingViewModelFactory = OnboardingViewModelFactory(
            applicationContextFactory, coreFlagFactory, networkGraphProvider, remoteRepositoryProvider,
            logoutHelperProvider, remoteLogoutRelayProvider, contextResourceFactory, selfPrivacyHelperFactory,
            utilsValueFactory, parserServiceFactory, featureFlagManagerProvider, remoteSyncProvider, coreStateProvider,
            configurationFactory, accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider
        )
        circleViewModelFactory = ServiceViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            accountRepositoryProvider, coreStateProvider, featureFlagManagerProvider, applicationContextFactory,
            configurationFactory, accountSessionFactory, entitlementProvider, contextServiceProvider,
            sharedStateProvider, 3
        )
        // A fourth client chain: client dependency 0, API service 0, repository 0. Unlike the
        // location client, it takes clientLoggerProvider. Only clientRepositoryProvider keeps the
        // result, and repositoryHubProvider then reads it.
        val clientDependencyProvider: Provider<*> = scoped(
            ClientDependencyFactory(appUtils, clientOptionFactory, clientExtraOptionFactory, clientAuthProvider, clientLoggerProvider, 0)
        )
        val clientApiProvider: Provider<*> = scoped(
            ApiServiceFactory(appUtils, clientDependencyProvider, parserProvider, configurationFactory, 0)
        )
        clientRepositoryProvider = scoped(ServiceRepositoryFactory(helpers, clientApiProvider, 0))
        repositoryHubProvider = scoped(
            QuadDependencyFactory(appModule, accountApiRepositoryProvider, clientRepositoryProvider, remoteRepositoryProvider, parserProvider, 1)
        )
        contextAnalyticsFactory = PairDependencyFactory(cacheManager, applicationContextFactory, analyticsLoggerProvider, 0)
        contextStateProvider = scoped(SingleDependencyFactory(contextFactory, 0))
        // ServiceViewModelFactory is built seven times in this method, with the integers 0 to 6
        // each used once. This contacts factory takes repositoryHubProvider and
        // contextStateProvider, both assigned just above it.
        contactsViewModelFactory = ServiceViewModelFactory(
            coreFlagFactory, repositoryHubProvider, storageServiceFactory, contextAnalyticsFactory, contextStateProvider,
            analyticsLoggerProvider, contextServiceProvider, entitlementProvider, configurationFactory, appScopeProvider,
            deviceUtilProvider, accountRepositoryProvider, syncProvider, 1
        )
        // BaseViewModelFactory is built twenty-two times in this method, and the trailing integers
        // 0 to 21 each appear once: 8 here, 0 for app deprecation, 21 for see details and so on.
        // Only the trailing integer separates most of these calls, and splash and debug put
        // remoteRepositoryProvider before coreFlagFactory.
        consentViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 8
        )
        evreMexViewModelFactory = ServiceViewModelFactory(
            applicationContextFactory, remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider, parserProvider,
            remoteLogoutRelayProvider, coreStateProvider, featureFlagManagerProvider, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 2
        )
        // MemberViewModelFactory is built eight times in this method, with the integers 0 to 7
        // each used once: 0 here, 1 home detail, 2 confirm account, 3 email entry, 4 plans, 5
        // security, 6 guardian request, 7 places.
        countrySelectionViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            contextResourceFactory, featureFlagManagerProvider, applicationContextFactory, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 0
        )
        // Shared by the two SignupViewModelFactory constructions: createAccount with 0 and
        // locationSharing with 1.
        contextValidatorProvider = scoped(CoreDependencyFactory(cacheManager, applicationContextFactory, 11))
        createAccountViewModelFactory = SignupViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, remoteSyncProvider, logoutHelperProvider,
            remoteLogoutRelayProvider, networkGraphProvider, contextValidatorProvider, featureFlagManagerProvider,
            contextResourceFactory, configurationFactory, accountSessionFactory, sessionManagerProvider,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 0
        )
        // contextClientProvider and contextFormatterProvider feed contextClientFactory, which
        // homeDetail, main and profile view model factories then receive. All three statements
        // have to precede those factories.
        contextClientProvider = scoped(ClientPairFactory(appUtils, contextFactory, httpClientProvider, 2))
        contextFormatterProvider = scoped(CoreDependencyFactory(cacheManager, applicationContextFactory, 9))
        contextClientFactory = UtilDependencyFactory(applicationContextFactory, contextClientProvider, contextFormatterProvider, 3)
        homeDetailViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, contextClientFactory, 1
        )
        devicesViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 4
        )
        // Takes nineteen providers and no integer. Among them are realtimeCacheProvider,
        // realtimeStateProvider and syncProvider, all assigned in init.
        dashboardViewModelFactory = DashboardViewModelFactory(
            applicationContextFactory, coreFlagFactory, repositoryHubProvider, storageServiceFactory,
            contextAnalyticsFactory, contextStateProvider, analyticsLoggerProvider, contextServiceProvider,
            entitlementProvider, configurationFactory, appScopeProvider, deviceUtilProvider, realtimeCacheProvider,
            accountRepositoryProvider, schedulerProvider, coreServiceProvider, realtimeStateProvider,
            featureFlagManagerProvider, syncProvider
        )
        // Scoped wrapper over deviceUtilProvider, with CoreDependencyFactory 7. emergency and
        // service request view model factories read it, so it has to come first.
        deviceUtilStateProvider = scoped(CoreDependencyFactory(cacheManager, deviceUtilProvider, 7))
        emergencyViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, deviceUtilStateProvider, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 5
        )
        // FormViewModelFactory is built five times, with 0 to 4: 0 enter email, 1 phone number, 2
        // search, 3 settings, 4 subscription. Argument order differs from call to call, so each
        // call matches its own position list.
        enterEmailViewModelFactory = FormViewModelFactory(
            networkGraphProvider, remoteRepositoryProvider, logoutHelperProvider, contextServiceFactory,
            sessionManagerProvider, contextResourceFactory, featureFlagManagerProvider, configurationFactory,
            coreFlagFactory, remoteLogoutRelayProvider, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 0
        )
        existingPlanViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 2
        )
        guardianListViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 10
        )
        // The providers from here down to preferencesSyncProvider are built only for
        // homeViewModelFactory and a few later factories. They must all exist before
        // homeViewModelFactory is constructed.
        groupChangeRelayProvider = scoped(GroupChangeRelay_Factory.create())
        schedulerStateFactory = UtilDependencyFactory(schedulerProvider, coreStateProvider, contextFactory, 2)
        manualRefreshTrackerProvider = scoped(
            ManualRefreshTracker_Factory.create(
                appScopeProvider, coreValueFactory, accountRepositoryProvider, preferencesStateFactory, realtimeCacheProvider
            )
        )
        roadsideStatusRelayProvider = scoped(RoadsideStatusRelay_Factory.create())
        utilServiceFactory = UtilServiceFactory(
            applicationContextFactory, sessionManagerProvider, remoteRepositoryProvider, analyticsLoggerProvider,
            storageServiceFactory, preferencesHelperProvider, accountRepositoryProvider, preferencesStateFactory,
            deviceUtilProvider
        )
        syncStateFactory = SyncDependencyFactory(
            deviceUtilProvider, preferencesStateFactory, realtimeDataCacheFactory, applicationContextFactory,
            remoteStateFactory, schedulerStateFactory, 1
        )
        preferencesSyncProvider = scoped(
            UtilDependencyFactory(contextFactory, preferencesHelperProvider, remoteRepositoryProvider, 1)
        )
        val screenDependency: StatelessFactory = StatelessFactories.screenDependency
        // Has the longest argument list in the class, mixing init providers such as
        // trackingProvider, savedLocationProvider and snapshotReporterFactory with those built
        // above. Adding a dependency here means building it before this statement.
        homeViewModelFactory = MainServiceFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            accountRepositoryProvider, preferencesHelperProvider, remoteStateFactory, sessionManagerProvider,
            realtimeStateProvider, storageServiceFactory, groupChangeRelayProvider, selfPrivacyHelperFactory,
            realtimeCacheProvider, preferencesStateFactory, contextResourceFactory, configurationFactory,
            utilsValueFactory, activityInjectorProvider, trackingProvider, visitTrackerProvider,
            analyticsLoggerProvider, applicationContextFactory, schedulerProvider, schedulerStateFactory,
            manualRefreshTrackerProvider, appScopeProvider, repositoryHubProvider, contextAnalyticsFactory,
            helpersClientFactory, savedLocationProvider, savedLocationChangeRelayProvider,
            roadsideStatusRelayProvider, utilServiceFactory, deviceStateProvider, parserServiceFactory,
            featureFlagManagerProvider, syncStateFactory, accountSessionFactory, realtimeFactory, coreServiceProvider,
            preferencesSyncProvider, entitlementProvider, contextServiceProvider, sharedStateProvider,
            contextStateProvider, snapshotReporterFactory, syncProvider, sessionManagerProvider
        )
        inviteeCodeViewModelFactory = ServiceViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, parserProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, coreStateProvider, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 4
        )
        guardianInviteViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 11
        )
        languageViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 4
        )
        legalViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 18
        )
        guardianDetailViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 12
        )
        // NavigationViewModelFactory is built twice: 0 for main and 1 for alert detail. Main reads
        // preferencesSyncProvider and contextClientFactory; alert detail reads alertStateProvider,
        // which is assigned between the two.
        mainViewModelFactory = NavigationViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, featureFlagManagerProvider, logoutHelperProvider,
            remoteLogoutRelayProvider, realtimeStateProvider, configurationFactory, sessionManagerProvider,
            contextClientFactory, contextResourceFactory, preferencesSyncProvider, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, coreServiceProvider, 0
        )
        alertStateProvider = scoped(AlertStateFactory.instance)
        alertDetailViewModelFactory = NavigationViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            groupChangeRelayProvider, accountRepositoryProvider, configurationFactory, applicationContextFactory,
            coreStateProvider, alertStateProvider, realtimeDataCacheFactory, featureFlagManagerProvider,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 1
        )
        nameUpdateViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 7
        )
        notificationsViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, screenDependency, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 9
        )
        permissionsViewModelFactory = ServiceViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            preferencesHelperProvider, contextResourceFactory, featureFlagManagerProvider, parserServiceFactory,
            configurationFactory, accountSessionFactory, entitlementProvider, contextServiceProvider,
            sharedStateProvider, 5
        )
        plansViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            applicationContextFactory, schedulerProvider, featureFlagManagerProvider, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 4
        )
        feedbackViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 3
        )
        phoneNumberViewModelFactory = FormViewModelFactory(
            sessionManagerProvider, remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, contextResourceFactory, configurationFactory,
            accountSessionFactory, applicationContextFactory, coreStateProvider, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 1
        )
        profileViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, contextClientFactory,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 12
        )
        // The only view model factory built with a generated _Factory.create call. It takes
        // roadsideStatusRelayProvider and preferencesAccessFactory, both assigned earlier in this
        // method.
        rescueStatusViewModelFactory = RescueStatusViewModel_Factory.create(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            roadsideStatusRelayProvider, preferencesAccessFactory, schedulerProvider, featureFlagManagerProvider,
            applicationContextFactory, preferencesHelperProvider, realtimeStateProvider, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider
        )
        rescueRequestViewModelFactory = ScreenViewModelFactory(
            applicationContextFactory, coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 13
        )
        safetyViewModelFactory = ServiceViewModelFactory(
            applicationContextFactory, coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, schedulerStateFactory, configurationFactory,
            accountSessionFactory, realtimeFactory, entitlementProvider, contextServiceProvider,
            sharedStateProvider, 6
        )
        placesViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, savedLocationChangeRelayProvider, configurationFactory, accountSessionFactory,
            realtimeFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 7
        )
        seeDetailsViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 21
        )
        searchViewModelFactory = FormViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, storageServiceFactory, remoteStateFactory, analyticsLoggerProvider,
            configurationFactory, accountSessionFactory, entitlementProvider, contextServiceProvider,
            sharedStateProvider, schedulerStateFactory, 2
        )
        securityViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, storageServiceFactory, remoteStateFactory, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 5
        )
        guardianRequestViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, preferencesHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, featureFlagManagerProvider, 6
        )
        sharingViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 16
        )
        selectOfferViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 19
        )
        sessionsViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 9
        )
        settingsViewModelFactory = FormViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            selfPrivacyHelperFactory, storageServiceFactory, featureFlagManagerProvider, analyticsLoggerProvider,
            configurationFactory, accountSessionFactory, entitlementProvider, contextServiceProvider,
            sharedStateProvider, snapshotReporterFactory, 3
        )
        splashViewModelFactory = BaseViewModelFactory(
            remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 20
        )
        rescueSummaryViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, storageServiceFactory, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 14
        )
        subscriptionViewModelFactory = FormViewModelFactory(
            sessionManagerProvider, remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, contextResourceFactory, applicationContextFactory,
            configurationFactory, accountSessionFactory, coreStateProvider, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 4
        )
        guardianSettingsViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 13
        )
        trialViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 15
        )
        vehicleInfoViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 15
        )
        verificationViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 14
        )
        welcomeViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 17
        )
        // Unscoped SingleDependencyFactory 12 over remoteRepositoryProvider. Email entry, confirm
        // account and create password factories read it, so it must come before them.
        remoteServiceFactory = SingleDependencyFactory(remoteRepositoryProvider, 12)
        emailEntryViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            contextServiceFactory, remoteServiceFactory, featureFlagManagerProvider, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 3
        )
        confirmAccountViewModelFactory = MemberViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, remoteServiceFactory, configurationFactory,
            accountSessionFactory, entitlementProvider, contextServiceProvider, sharedStateProvider, 2
        )
        accountConfirmedViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 5
        )
        createPasswordViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            remoteServiceFactory, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 11
        )
        passwordChangedViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 6
        )
        accountLinkingViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 1
        )
        addressEntryViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, analyticsLoggerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 2
        )
        // Local scoped wrapper, CoreDependencyFactory 13 over coreFlagFactory. Only the service
        // request view model factory receives it.
        val coreFlagProvider: Provider<*> = scoped(CoreDependencyFactory(cacheManager, coreFlagFactory, 13))
        serviceRequestViewModelFactory = ServiceViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, configurationFactory, coreFlagProvider,
            deviceUtilStateProvider, accountSessionFactory, entitlementProvider, contextServiceProvider,
            sharedStateProvider, 0
        )
        crashDetectionViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, realtimeFactory, 3
        )
        debugViewModelFactory = BaseViewModelFactory(
            remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 1
        )
        historyViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, applicationContextFactory, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 7
        )
        tourViewModelFactory = ScreenViewModelFactory(
            coreFlagFactory, networkGraphProvider, remoteRepositoryProvider, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 10
        )
        locationSharingViewModelFactory = SignupViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, contextValidatorProvider,
            sessionManagerProvider, selfPrivacyHelperFactory, contextResourceFactory, remoteSyncProvider,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 1
        )
        appDeprecationViewModelFactory = BaseViewModelFactory(
            coreFlagFactory, remoteRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider,
            featureFlagManagerProvider, configurationFactory, accountSessionFactory, entitlementProvider,
            contextServiceProvider, sharedStateProvider, 0
        )
        // The last assignment in this method. Once it returns, every lateinit field the provider
        // map reads has been set.
        deepLinkViewModelFactory = ScreenViewModelFactory(
            applicationContextFactory, remoteRepositoryProvider, coreFlagFactory, logoutHelperProvider,
            remoteLogoutRelayProvider, featureFlagManagerProvider, configurationFactory, accountSessionFactory,
            entitlementProvider, contextServiceProvider, sharedStateProvider, 6
        )
    }

    /**
     * Each call builds a new PermissionChecker, a new fused location client from provideContext()
     * and a new LocationTracker. createRealtimeManager and both companion helpers therefore each
     * get their own tracker.
     */
    fun provideLocationManager(): LocationTracker {
        val appPermissionManager = provideAppPermissionManager()
        val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
            provideContext()
        )
        // Dagger's check throws a NullPointerException if the client is null, so LocationTracker
        // is never built around a missing client.
        Preconditions.checkNotNullFromProvides(fusedLocationProviderClient)
        // Each tracker wraps a new LocationProviderClient made from the checker and client just
        // built. Callers never share a tracker.
        return LocationTracker(
            LocationProviderClient(
                appPermissionManager,
                fusedLocationProviderClient
            )
        )
    }

    /**
     * Called by createStatusReporter for each new BatteryAlertManager, so each manager gets its
     * own storage wrapper over the same cached PreferencesHelper.
     */
    fun provideSettingsRepository(): RemoteConfigStorage {
        // Builds a new PrefsRemoteConfigStorage per call around the PreferencesHelper from
        // preferencesHelperProvider. The cast throws ClassCastException if that provider yields
        // another type.
        return PrefsRemoteConfigStorage(this.preferencesHelperProvider.get() as PreferencesHelper)
    }

    /**
     * Builds a new Scrutinizer on each call. The feature flag manager, auth session, device util,
     * preferences helper and Moshi come from the scoped providers, while the DispatcherProvider,
     * RealtimeDataCache and LocationTracker are made fresh for this call. Any cast that meets
     * another type throws ClassCastException before the object is built.
     */
    fun createRealtimeManager(): Scrutinizer {
        // Reads the field directly; it is the same object provideContext returns, and no null
        // check applies.
        val context = this.appContext
        val featureManager = this.featureFlagManagerProvider.get() as FeatureFlagManager
        val connection = DispatcherProvider()
        val authSession = this.authSessionProvider.get() as TripLogEncryptor
        val deviceUtil = this.deviceUtilProvider.get() as AccountState
        val preferencesHelper = this.preferencesHelperProvider.get() as PreferencesHelper
        val parser = this.parserProvider.get() as Moshi
        // Built here with the cached PreferencesHelper and Moshi, not through
        // realtimeDataCacheFactory, so each Scrutinizer gets its own cache object.
        val cache = RealtimeDataCache(preferencesHelper, parser)
        return Scrutinizer(
            context,
            featureManager,
            connection,
            authSession,
            deviceUtil,
            cache,
            provideLocationManager()
        )
    }

    companion object {
        @JvmStatic
        fun provideSnapshotReporter(component: AppComponent2): DeviceSnapshotReporter {
            // Combines cached graph objects, cast to RealtimeSendHelper, GuardianRemoteRepository,
            // DeviceInfo, AccountState, UserActivityTracker, VisitTracker and TimeFormatter, with
            // three new objects: a Configuration from provideConfiguration, a tracker from
            // provideLocationManager and a SelfPrivacyHelper over the cached PreferencesHelper.
            return DeviceSnapshotReporter(
                component.accountRepositoryProvider.get() as RealtimeSendHelper,
                component.remoteRepositoryProvider.get() as GuardianRemoteRepository,
                component.provideConfiguration(),
                component.analyticsLoggerProvider.get() as DeviceInfo,
                component.deviceUtilProvider.get() as AccountState,
                component.activityInjectorProvider.get() as UserActivityTracker,
                component.provideLocationManager(),
                SelfPrivacyHelper(component.preferencesHelperProvider.get() as PreferencesHelper),
                component.visitTrackerProvider.get() as VisitTracker,
                component.schedulerProvider.get() as TimeFormatter
            )
        }

        @JvmStatic
        fun createStatusReporter(component: AppComponent2): BatteryAlertManager {
            // Mixes cached providers, cast to AuthSession, GuardianRemoteRepository, DeviceInfo,
            // PreferencesHelper, RealtimeSendHelper and AccountState, with a new tracker and a new
            // PrefsRemoteConfigStorage per call. A provider that yields another type makes the
            // cast throw ClassCastException.
            return BatteryAlertManager(
                component.provideContext(),
                component.sessionManagerProvider.get() as AuthSession,
                component.remoteRepositoryProvider.get() as GuardianRemoteRepository,
                component.analyticsLoggerProvider.get() as DeviceInfo,
                component.provideLocationManager(),
                component.preferencesHelperProvider.get() as PreferencesHelper,
                component.accountRepositoryProvider.get() as RealtimeSendHelper,
                component.provideSettingsRepository(),
                component.deviceUtilProvider.get() as AccountState
            )
        }
    }
}

/**
 * DoubleCheck.provider for the graph's factories: typed as javax.inject.Provider, since a dagger
 * Factory matches both of DoubleCheck's overloads.
 */
@Suppress("UNCHECKED_CAST")
private fun scoped(factory: Provider<*>): Provider<Any?> =
    DoubleCheck.provider<Provider<Any>, Any>(factory as Provider<Any>) as Provider<Any?>
