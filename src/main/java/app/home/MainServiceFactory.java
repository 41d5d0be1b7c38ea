/*
 * Builds a new HomeViewModel on every get() call from 49 stored providers. Forty-two are read in
 * field order and passed positionally to the HomeViewModel constructor. The last seven are read
 * after the constructor returns and assigned to fields of the new object. The type each provider
 * must yield is set only by its cast in get(), not by the field name, and a binding of another
 * type fails there with ClassCastException. The timeUtil provider comes from the static
 * ActivityInjector.sizeValue rather than from a parameter.
 */
package app.home;

import android.content.Context;

import app.accessibility.DelegatingProvider;
import app.audio.AudioRouter;
import app.audio.ServiceProvider;
import app.auth3.MsalAuthRepository;
import app.emergency.EmergencyTokenFetcher;
import app.injection.SessionProvider;
import app.injection.RepositoryProvider;
import app.injection.SystemServiceProvider;
import app.injection.UtilityProvider;
import app.logging2.Scrutinizer;
import app.logging2.ScrutinizerFactory;
import app.network.NetworkStateMonitor;
import app.notifications.GuardianNotifier;
import app.onboarding2.AlarmScheduler;
import app.onboarding2.PermissionChecker;
import app.onboarding2.SizeValue;
import app.remote.DeviceSnapshotReporter;
import app.remote.GuardianRemoteRepository;
import app.review.DispatcherProvider;
import app.calrania.TripLogSyncer;
import adviser.MemberDataDispatcher;
import adviser.RealtimeSendHelper;
import adviser.RemoteConfigStorage;
import auth.AuthSession;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.Configuration_Factory;
import com.gm.guardian.data.local.GroupChangeRelay;
import com.gm.guardian.data.local.LogoutHelper;
import com.gm.guardian.data.local.ManualRefreshTracker;
import com.gm.guardian.data.local.PreferencesHelper;
import com.gm.guardian.data.local.RemoteLogoutRelay;
import com.gm.guardian.data.local.RoadsideStatusRelay;
import com.gm.guardian.data.local.SavedLocationChangeRelay;
import com.gm.guardian.data.local.SelfPrivacyHelper;
import com.gm.guardian.data.local.SelfPrivacyHelper_Factory;
import com.gm.guardian.data.remote.papi.CallRepository;
import com.gm.guardian.util.ActivityInjector;
import com.gm.guardian.util.AppBackgroundChecker;
import com.gm.guardian.util.RttSupportHelper;
import com.gm.guardian.util.AppUpdateNotifier;
import com.gm.guardian.util.AttributionListener;
import com.gm.guardian.util.BatteryAlertManager;
import com.gm.guardian.util.Clock;
import com.gm.guardian.util.DeviceInfo;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.ReverseGeocoder;
import com.gm.guardian.util.LocalizedDateTimeHelper;
import com.gm.guardian.util.LocationTracker;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RelayUtil;
import com.gm.guardian.util.SavedLocationGeofenceManager;
import com.gm.guardian.util.SmsUtil;
import com.gm.guardian.util.TimeFormatter;
import com.gm.guardian.util.UserActivityTracker;
import com.gm.guardian.util.VisitManager;
import com.gm.guardian.util.VisitTracker;
import com.gm.guardian.util.WorkManagerScheduler;

/**
 * Implements dagger.internal.Factory; get() is its only method and does all the building.
 */
public final class MainServiceFactory implements dagger.internal.Factory {
	/**
	 * Yields the DispatcherProvider. The 42 fields from here through queryUtil feed
	 * HomeViewModel's constructor in declaration order, so the k-th field supplies argument k.
	 */
	public final javax.inject.Provider accountSession;
	/**
	 * Yields the GuardianRemoteRepository, second argument.
	 */
	public final javax.inject.Provider profileRepository;
	public final javax.inject.Provider logoutHelper;
	public final javax.inject.Provider remoteLogoutRelay;
	/**
	 * Yields the RealtimeSendHelper, fifth argument.
	 */
	public final javax.inject.Provider sessionManager;
	public final javax.inject.Provider preferencesHelper;
	/**
	 * Yields the ReverseGeocoder, seventh argument; passed in as a RepositoryProvider.
	 */
	public final javax.inject.Provider networkUtil;
	/**
	 * Yields the AuthSession given to the constructor; the AuthSession stored in authManager comes
	 * through feedLoader instead.
	 */
	public final javax.inject.Provider chatRepository;
	/**
	 * Yields the GuardianNotifier, ninth argument.
	 */
	public final javax.inject.Provider geofenceManager;
	/**
	 * Yields the LocationTracker, tenth argument; the parameter is a ServiceProvider.
	 */
	public final javax.inject.Provider dateUtil;
	public final javax.inject.Provider groupChangeRelay;
	public final javax.inject.Provider selfPrivacyHelper;
	/**
	 * Yields the MemberDataDispatcher, 13th argument.
	 */
	public final javax.inject.Provider locationManager;
	/**
	 * Yields the RemoteConfigStorage, 14th argument, through a SystemServiceProvider parameter.
	 */
	public final javax.inject.Provider placesManager;
	/**
	 * Yields the PermissionChecker, 15th argument, also through a SystemServiceProvider parameter.
	 */
	public final javax.inject.Provider deviceManager;
	public final javax.inject.Provider configuration;
	/**
	 * Yields the SmsUtil, 17th constructor argument.
	 */
	public final javax.inject.Provider timeUtil;
	public final javax.inject.Provider stringUtil;
	public final javax.inject.Provider networkInfoUtil;
	public final javax.inject.Provider permissionUtil;
	public final javax.inject.Provider logUtil;
	public final javax.inject.Provider appUtil;
	/**
	 * Yields the Android Context, 23rd argument, taken at the constructor as a
	 * SystemServiceProvider.
	 */
	public final javax.inject.Provider context;
	public final javax.inject.Provider storageUtil;
	public final javax.inject.Provider batteryUtil;
	public final javax.inject.Provider manualRefreshTracker;
	public final javax.inject.Provider versionUtil;
	public final javax.inject.Provider callRepository;
	/**
	 * Yields the NetworkStateMonitor, 29th argument.
	 */
	public final javax.inject.Provider accountManager;
	public final javax.inject.Provider queueUtil;
	public final javax.inject.Provider notificationUtil;
	public final javax.inject.Provider savedLocationChangeRelay;
	public final javax.inject.Provider roadsideStatusRelay;
	/**
	 * Yields the BatteryAlertManager, 34th argument.
	 */
	public final javax.inject.Provider sessionUtil;
	public final javax.inject.Provider alarmManager;
	/**
	 * Yields the EmergencyTokenFetcher, 36th argument, through a ServiceProvider parameter.
	 */
	public final javax.inject.Provider remoteConfig;
	/**
	 * Yields the FeatureFlagManager, 37th argument.
	 */
	public final javax.inject.Provider fileUtil;
	/**
	 * Yields a VisitArrivalInfo, the 38th constructor argument.
	 */
	public final javax.inject.Provider outboundQueue;
	public final javax.inject.Provider pushClient;
	/**
	 * Yields the Scrutinizer, 40th argument; the parameter is a ScrutinizerFactory.
	 */
	public final javax.inject.Provider syncClient;
	public final javax.inject.Provider mapUtil;
	/**
	 * Yields the AttributionListener, the 42nd and last constructor argument.
	 */
	public final javax.inject.Provider queryUtil;
	/**
	 * First of the seven providers read only after construction; yields the RttSupportHelper
	 * stored in accessibilityUtil.
	 */
	public final javax.inject.Provider appStateUtil;
	public final javax.inject.Provider phoneCallUtil;
	public final javax.inject.Provider relayUtil;
	public final javax.inject.Provider dataSource;
	/**
	 * Yields the DeviceSnapshotReporter stored in deviceSnapshotPublisher; the parameter is a
	 * DelegatingProvider.
	 */
	public final javax.inject.Provider chatSyncer;
	/**
	 * Yields the TripLogSyncer stored in analyticsTracker.
	 */
	public final javax.inject.Provider syncWorker;
	/**
	 * Yields the second AuthSession, stored in authManager.
	 */
	public final javax.inject.Provider feedLoader;

	/**
	 * Parameters typed as concrete providers, such as SessionProvider or Configuration_Factory,
	 * are kept as plain Providers. No dependency is created here; nothing is resolved until get().
	 */
	public MainServiceFactory(SessionProvider accountSession, javax.inject.Provider profileRepository, javax.inject.Provider logoutHelper, javax.inject.Provider remoteLogoutRelay, javax.inject.Provider sessionManager, javax.inject.Provider preferencesHelper, RepositoryProvider networkUtil, javax.inject.Provider chatRepository, javax.inject.Provider geofenceManager, ServiceProvider dateUtil, javax.inject.Provider groupChangeRelay, SelfPrivacyHelper_Factory selfPrivacyHelper, javax.inject.Provider locationManager, SystemServiceProvider placesManager, SystemServiceProvider deviceManager, Configuration_Factory configuration, UtilityProvider stringUtil, javax.inject.Provider networkInfoUtil, javax.inject.Provider permissionUtil, javax.inject.Provider logUtil, javax.inject.Provider appUtil, SystemServiceProvider context, javax.inject.Provider storageUtil, javax.inject.Provider batteryUtil, javax.inject.Provider manualRefreshTracker, javax.inject.Provider versionUtil, javax.inject.Provider callRepository, javax.inject.Provider accountManager, javax.inject.Provider queueUtil, javax.inject.Provider notificationUtil, javax.inject.Provider savedLocationChangeRelay, javax.inject.Provider roadsideStatusRelay, javax.inject.Provider sessionUtil, javax.inject.Provider alarmManager, ServiceProvider remoteConfig, javax.inject.Provider fileUtil, javax.inject.Provider outboundQueue, javax.inject.Provider pushClient, ScrutinizerFactory syncClient, javax.inject.Provider mapUtil, javax.inject.Provider queryUtil, javax.inject.Provider appStateUtil, javax.inject.Provider phoneCallUtil, javax.inject.Provider relayUtil, javax.inject.Provider dataSource, DelegatingProvider chatSyncer, javax.inject.Provider syncWorker, javax.inject.Provider feedLoader) {
		// Read once, when the factory is built. A later change to ActivityInjector.sizeValue does
		// not reach this factory, and a null read here makes get() throw NullPointerException at
		// the timeUtil call.
		SizeValue sizeValue = ActivityInjector.sizeValue;
		this.accountSession = accountSession;
		this.profileRepository = profileRepository;
		this.logoutHelper = logoutHelper;
		this.remoteLogoutRelay = remoteLogoutRelay;
		this.sessionManager = sessionManager;
		this.preferencesHelper = preferencesHelper;
		this.networkUtil = networkUtil;
		this.chatRepository = chatRepository;
		this.geofenceManager = geofenceManager;
		this.dateUtil = dateUtil;
		this.groupChangeRelay = groupChangeRelay;
		this.selfPrivacyHelper = selfPrivacyHelper;
		this.locationManager = locationManager;
		this.placesManager = placesManager;
		this.deviceManager = deviceManager;
		this.configuration = configuration;
		this.timeUtil = sizeValue;
		this.stringUtil = stringUtil;
		this.networkInfoUtil = networkInfoUtil;
		this.permissionUtil = permissionUtil;
		this.logUtil = logUtil;
		this.appUtil = appUtil;
		this.context = context;
		this.storageUtil = storageUtil;
		this.batteryUtil = batteryUtil;
		this.manualRefreshTracker = manualRefreshTracker;
		this.versionUtil = versionUtil;
		this.callRepository = callRepository;
		this.accountManager = accountManager;
		this.queueUtil = queueUtil;
		this.notificationUtil = notificationUtil;
		this.savedLocationChangeRelay = savedLocationChangeRelay;
		this.roadsideStatusRelay = roadsideStatusRelay;
		this.sessionUtil = sessionUtil;
		this.alarmManager = alarmManager;
		this.remoteConfig = remoteConfig;
		this.fileUtil = fileUtil;
		this.outboundQueue = outboundQueue;
		this.pushClient = pushClient;
		this.syncClient = syncClient;
		this.mapUtil = mapUtil;
		this.queryUtil = queryUtil;
		this.appStateUtil = appStateUtil;
		this.phoneCallUtil = phoneCallUtil;
		this.relayUtil = relayUtil;
		this.dataSource = dataSource;
		this.chatSyncer = chatSyncer;
		this.syncWorker = syncWorker;
		this.feedLoader = feedLoader;
	}

	/**
	 * Returns a new HomeViewModel on each call, never a cached one. Each of the 49 providers is
	 * asked once per call: the 42 constructor dependencies in field order first, then the seven
	 * field dependencies.
	 */
	@Override
	public final Object get() {
		// Each cast fixes the type its binding must produce; a mismatch throws ClassCastException
		// here, before any view model exists.
		DispatcherProvider dispatcherProvider = (DispatcherProvider) this.accountSession.get();
		GuardianRemoteRepository guardianRemoteRepository = (GuardianRemoteRepository) this.profileRepository.get();
		LogoutHelper logoutHelper = (LogoutHelper) this.logoutHelper.get();
		RemoteLogoutRelay remoteLogoutRelay = (RemoteLogoutRelay) this.remoteLogoutRelay.get();
		RealtimeSendHelper realtimeSendHelper = (RealtimeSendHelper) this.sessionManager.get();
		PreferencesHelper preferencesHelper = (PreferencesHelper) this.preferencesHelper.get();
		ReverseGeocoder geocoder = (ReverseGeocoder) this.networkUtil.get();
		AuthSession authSession = (AuthSession) this.chatRepository.get();
		GuardianNotifier guardianNotifier = (GuardianNotifier) this.geofenceManager.get();
		LocationTracker locationTracker = (LocationTracker) this.dateUtil.get();
		GroupChangeRelay groupChangeRelay = (GroupChangeRelay) this.groupChangeRelay.get();
		SelfPrivacyHelper selfPrivacyHelper = (SelfPrivacyHelper) this.selfPrivacyHelper.get();
		MemberDataDispatcher memberDataDispatcher = (MemberDataDispatcher) this.locationManager.get();
		RemoteConfigStorage remoteConfigStorage = (RemoteConfigStorage) this.placesManager.get();
		PermissionChecker permissionChecker = (PermissionChecker) this.deviceManager.get();
		Configuration configuration = (Configuration) this.configuration.get();
		SmsUtil smsUtil = (SmsUtil) this.timeUtil.get();
		AppUpdateNotifier appUpdateNotifier = (AppUpdateNotifier) this.stringUtil.get();
		UserActivityTracker userActivityTracker = (UserActivityTracker) this.networkInfoUtil.get();
		VisitManager visitManager = (VisitManager) this.permissionUtil.get();
		VisitTracker visitTracker = (VisitTracker) this.logUtil.get();
		DeviceInfo deviceInfo = (DeviceInfo) this.appUtil.get();
		Context context = (Context) this.context.get();
		TimeFormatter timeFormatter = (TimeFormatter) this.storageUtil.get();
		LocalizedDateTimeHelper localizedDateTimeHelper = (LocalizedDateTimeHelper) this.batteryUtil.get();
		ManualRefreshTracker manualRefreshTracker = (ManualRefreshTracker) this.manualRefreshTracker.get();
		Clock clock = (Clock) this.versionUtil.get();
		CallRepository callRepository = (CallRepository) this.callRepository.get();
		NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) this.accountManager.get();
		WorkManagerScheduler workManagerScheduler = (WorkManagerScheduler) this.queueUtil.get();
		SavedLocationGeofenceManager savedLocationGeofenceManager = (SavedLocationGeofenceManager) this.notificationUtil.get();
		SavedLocationChangeRelay savedLocationChangeRelay = (SavedLocationChangeRelay) this.savedLocationChangeRelay.get();
		RoadsideStatusRelay roadsideStatusRelay = (RoadsideStatusRelay) this.roadsideStatusRelay.get();
		BatteryAlertManager batteryAlertManager = (BatteryAlertManager) this.sessionUtil.get();
		AlarmScheduler alarmScheduler = (AlarmScheduler) this.alarmManager.get();
		EmergencyTokenFetcher emergencyTokenFetcher = (EmergencyTokenFetcher) this.remoteConfig.get();
		FeatureFlagManager featureFlagManager = (FeatureFlagManager) this.fileUtil.get();
		VisitArrivalInfo visitArrivalInfo = (VisitArrivalInfo) this.outboundQueue.get();
		MsalAuthRepository msalAuthRepository = (MsalAuthRepository) this.pushClient.get();
		Scrutinizer scrutinizer = (Scrutinizer) this.syncClient.get();
		AppBackgroundChecker appBackgroundChecker = (AppBackgroundChecker) this.mapUtil.get();
		AttributionListener attributionListener = (AttributionListener) this.queryUtil.get();
		// Arguments are positional: argument k is the value read from the k-th provider above. For
		// example, the SmsUtil from timeUtil sits 17th and the VisitArrivalInfo from outboundQueue
		// sits 38th.
		HomeViewModel viewModel = new HomeViewModel(dispatcherProvider, guardianRemoteRepository, logoutHelper, remoteLogoutRelay, realtimeSendHelper, preferencesHelper, geocoder, authSession, guardianNotifier, locationTracker, groupChangeRelay, selfPrivacyHelper, memberDataDispatcher, remoteConfigStorage, permissionChecker, configuration, smsUtil, appUpdateNotifier, userActivityTracker, visitManager, visitTracker, deviceInfo, context, timeFormatter, localizedDateTimeHelper, manualRefreshTracker, clock, callRepository, networkStateMonitor, workManagerScheduler, savedLocationGeofenceManager, savedLocationChangeRelay, roadsideStatusRelay, batteryAlertManager, alarmScheduler, emergencyTokenFetcher, featureFlagManager, visitArrivalInfo, msalAuthRepository, scrutinizer, appBackgroundChecker, attributionListener);
		// These seven are assigned only after the constructor returns, so HomeViewModel's
		// constructor body cannot see these values. If one of these providers throws, the view
		// model already built is not returned.
		viewModel.accessibilityUtil = (RttSupportHelper) this.appStateUtil.get();
		viewModel.phoneCallUtil = (PhoneCallUtil) this.phoneCallUtil.get();
		viewModel.relayUtil = (RelayUtil) this.relayUtil.get();
		viewModel.audioRouter = (AudioRouter) this.dataSource.get();
		viewModel.deviceSnapshotPublisher = (DeviceSnapshotReporter) this.chatSyncer.get();
		viewModel.analyticsTracker = (TripLogSyncer) this.syncWorker.get();
		// This is a separate get() from the AuthSession passed to the constructor; whether both
		// calls yield one object depends on how that binding is scoped.
		viewModel.authManager = (AuthSession) this.feedLoader.get();
		return viewModel;
	}
}
