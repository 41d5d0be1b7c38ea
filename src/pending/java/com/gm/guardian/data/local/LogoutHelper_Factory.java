package com.gm.guardian.data.local;

import android.content.Context;

import app.onboarding2.AlarmScheduler;
import app.account.AccountState;
import app.logging2.Scrutinizer;
import app.remote.GuardianRemoteRepository;
import adviser.RealtimeSendHelper;

import com.gm.guardian.data.remote.papi.AccountRepository;
import com.gm.guardian.ui.roadside.tracker.RoadsideServiceEndedStorage;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.UserActivityTracker;
import com.gm.guardian.util.VisitManager;
import com.gm.guardian.util.WorkManagerScheduler;

import h10.b_2;

import t30.a_2;

import worker.WidgetWorkManager;

/**
 * Builds a LogoutHelper from sixteen providers, pulling each one and constructing a new helper on
 * every get().
 */
public final class LogoutHelper_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 accountRepositoryProvider;

  private final a_2 customerRepositoryProvider;

  private final a_2 realtimeMessengerProvider;

  private final a_2 selfPrivacyHelperProvider;

  private final a_2 realtimeDataCacheProvider;

  private final a_2 userActivityProvider;

  private final a_2 visitManagerProvider;

  private final a_2 userDataManagerProvider;

  private final a_2 healthCheckSchedulerProvider;

  private final a_2 serviceEndedStorageProvider;

  private final a_2 preferencesHelperProvider;

  private final a_2 alarmManagerProvider;

  private final a_2 workManagerProvider;

  private final a_2 featureFlagProvider;

  private final a_2 scrutinizerProvider;

  /**
   * The providers carry no element type, so swapping two arguments here or in create() compiles
   * and fails only as a ClassCastException when get() runs.
   */
  public LogoutHelper_Factory(a_2 contextProvider,
      a_2 accountRepositoryProvider, a_2 customerRepositoryProvider,
      a_2 realtimeMessengerProvider, a_2 selfPrivacyHelperProvider,
      a_2 realtimeDataCacheProvider, a_2 userActivityProvider,
      a_2 visitManagerProvider, a_2 userDataManagerProvider,
      a_2 healthCheckSchedulerProvider,
      a_2 serviceEndedStorageProvider, a_2 preferencesHelperProvider,
      a_2 alarmManagerProvider, a_2 workManagerProvider,
      a_2 featureFlagProvider, a_2 scrutinizerProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.realtimeMessengerProvider = realtimeMessengerProvider;
    this.selfPrivacyHelperProvider = selfPrivacyHelperProvider;
    this.realtimeDataCacheProvider = realtimeDataCacheProvider;
    this.userActivityProvider = userActivityProvider;
    this.visitManagerProvider = visitManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.healthCheckSchedulerProvider = healthCheckSchedulerProvider;
    this.serviceEndedStorageProvider = serviceEndedStorageProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.scrutinizerProvider = scrutinizerProvider;
  }

  @Override
  public LogoutHelper get() {
    // Casts follow constructor order. Several provider names differ from what they yield:
    // customerRepositoryProvider gives a GuardianRemoteRepository, realtimeMessengerProvider a
    // RealtimeSendHelper, userDataManagerProvider an AccountState, healthCheckSchedulerProvider a
    // WorkManagerScheduler, alarmManagerProvider an AlarmScheduler and workManagerProvider a
    // WidgetWorkManager.
    return newInstance((Context) contextProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (GuardianRemoteRepository) customerRepositoryProvider.get(), (RealtimeSendHelper) realtimeMessengerProvider.get(), (SelfPrivacyHelper) selfPrivacyHelperProvider.get(), (RealtimeDataCache) realtimeDataCacheProvider.get(), (UserActivityTracker) userActivityProvider.get(), (VisitManager) visitManagerProvider.get(), (AccountState) userDataManagerProvider.get(), (WorkManagerScheduler) healthCheckSchedulerProvider.get(), (RoadsideServiceEndedStorage) serviceEndedStorageProvider.get(), (PreferencesHelper) preferencesHelperProvider.get(), (AlarmScheduler) alarmManagerProvider.get(), (WidgetWorkManager) workManagerProvider.get(), (FeatureFlagManager) featureFlagProvider.get(), (Scrutinizer) scrutinizerProvider.get());
  }

  /**
   * Takes the sixteen providers in constructor order. Any reordering must be made in the
   * constructor, here, in newInstance() and in get() together.
   */
  public static LogoutHelper_Factory create(a_2 contextProvider,
      a_2 accountRepositoryProvider, a_2 customerRepositoryProvider,
      a_2 realtimeMessengerProvider, a_2 selfPrivacyHelperProvider,
      a_2 realtimeDataCacheProvider, a_2 userActivityProvider,
      a_2 visitManagerProvider, a_2 userDataManagerProvider,
      a_2 healthCheckSchedulerProvider,
      a_2 serviceEndedStorageProvider, a_2 preferencesHelperProvider,
      a_2 alarmManagerProvider, a_2 workManagerProvider,
      a_2 featureFlagProvider, a_2 scrutinizerProvider) {
    return new LogoutHelper_Factory(contextProvider, accountRepositoryProvider, customerRepositoryProvider, realtimeMessengerProvider, selfPrivacyHelperProvider, realtimeDataCacheProvider, userActivityProvider, visitManagerProvider, userDataManagerProvider, healthCheckSchedulerProvider, serviceEndedStorageProvider, preferencesHelperProvider, alarmManagerProvider, workManagerProvider, featureFlagProvider, scrutinizerProvider);
  }

  /**
   * Parameter order mirrors the LogoutHelper constructor exactly. Calling this directly builds a
   * helper from explicit dependencies without the providers.
   */
  public static LogoutHelper newInstance(Context context, AccountRepository accountRepository,
      GuardianRemoteRepository customerRepository, RealtimeSendHelper realtimeMessenger,
      SelfPrivacyHelper selfPrivacyHelper, RealtimeDataCache realtimeDataCache,
      UserActivityTracker userActivity, VisitManager visitManager, AccountState userDataManager,
      WorkManagerScheduler healthCheckScheduler, RoadsideServiceEndedStorage serviceEndedStorage,
      PreferencesHelper preferencesHelper, AlarmScheduler alarmManager, WidgetWorkManager workManager,
      FeatureFlagManager featureFlagManager, Scrutinizer scrutinizer) {
    return new LogoutHelper(context, accountRepository, customerRepository, realtimeMessenger, selfPrivacyHelper, realtimeDataCache, userActivity, visitManager, userDataManager, healthCheckScheduler, serviceEndedStorage, preferencesHelper, alarmManager, workManager, featureFlagManager, scrutinizer);
  }
}
