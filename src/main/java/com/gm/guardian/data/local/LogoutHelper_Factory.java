/*
 * Dagger factory for LogoutHelper, the widest object here, with sixteen dependencies. Among them
 * are SelfPrivacyHelper and RealtimeDataCache, whose factories appear below and which themselves
 * take a PreferencesHelper, and it also takes a PreferencesHelper of its own. The constructor
 * keeps one raw provider per dependency. get() resolves all of them in constructor order and
 * passes the results to newInstance, which calls the LogoutHelper constructor. Any change to that
 * constructor's parameters has to be carried through the fields, the constructor, create, get and
 * newInstance in the same order.
 */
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

import dagger.internal.Factory;

import javax.inject.Provider;

import androidx.work.WorkManager;

public final class LogoutHelper_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider accountRepositoryProvider;

  private final Provider customerRepositoryProvider;

  private final Provider realtimeMessengerProvider;

  /**
   * Yields the SelfPrivacyHelper built by SelfPrivacyHelper_Factory's newInstance from a
   * PreferencesHelper.
   */
  private final Provider selfPrivacyHelperProvider;

  /**
   * Yields a RealtimeDataCache, which RealtimeDataCache_Factory builds from a PreferencesHelper
   * and a Moshi instance.
   */
  private final Provider realtimeDataCacheProvider;

  private final Provider userActivityProvider;

  private final Provider visitManagerProvider;

  private final Provider userDataManagerProvider;

  private final Provider healthCheckSchedulerProvider;

  private final Provider serviceEndedStorageProvider;

  private final Provider preferencesHelperProvider;

  private final Provider alarmManagerProvider;

  private final Provider workManagerProvider;

  private final Provider featureFlagProvider;

  private final Provider scrutinizerProvider;

  /**
   * Only stores the providers and resolves none of them, so building this factory does not create
   * any dependency. The work happens on each get() call.
   */
  public LogoutHelper_Factory(Provider contextProvider,
      Provider accountRepositoryProvider, Provider customerRepositoryProvider,
      Provider realtimeMessengerProvider, Provider selfPrivacyHelperProvider,
      Provider realtimeDataCacheProvider, Provider userActivityProvider,
      Provider visitManagerProvider, Provider userDataManagerProvider,
      Provider healthCheckSchedulerProvider,
      Provider serviceEndedStorageProvider, Provider preferencesHelperProvider,
      Provider alarmManagerProvider, Provider workManagerProvider,
      Provider featureFlagProvider, Provider scrutinizerProvider) {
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

  /**
   * Each call invokes get() on every one of the sixteen providers exactly once and builds a new
   * LogoutHelper. A provider bound to the wrong type throws a ClassCastException at its cast,
   * before any LogoutHelper exists.
   */
  @Override
  public LogoutHelper get() {
    // Casts follow constructor order. Several provider names differ from what they yield:
    // customerRepositoryProvider gives a GuardianRemoteRepository, realtimeMessengerProvider a
    // RealtimeSendHelper, userDataManagerProvider an AccountState, healthCheckSchedulerProvider a
    // WorkManagerScheduler, alarmManagerProvider an AlarmScheduler and workManagerProvider a
    // WorkManager.
    return newInstance((Context) contextProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (GuardianRemoteRepository) customerRepositoryProvider.get(), (RealtimeSendHelper) realtimeMessengerProvider.get(), (SelfPrivacyHelper) selfPrivacyHelperProvider.get(), (RealtimeDataCache) realtimeDataCacheProvider.get(), (UserActivityTracker) userActivityProvider.get(), (VisitManager) visitManagerProvider.get(), (AccountState) userDataManagerProvider.get(), (WorkManagerScheduler) healthCheckSchedulerProvider.get(), (RoadsideServiceEndedStorage) serviceEndedStorageProvider.get(), (PreferencesHelper) preferencesHelperProvider.get(), (AlarmScheduler) alarmManagerProvider.get(), (WorkManager) workManagerProvider.get(), (FeatureFlagManager) featureFlagProvider.get(), (Scrutinizer) scrutinizerProvider.get());
  }

  /**
   * Takes the same untyped providers in the same order as the constructor. Because every parameter
   * is a raw Provider, passing two providers in swapped positions still compiles and fails only
   * later, at the casts in get().
   */
  public static LogoutHelper_Factory create(Provider contextProvider,
      Provider accountRepositoryProvider, Provider customerRepositoryProvider,
      Provider realtimeMessengerProvider, Provider selfPrivacyHelperProvider,
      Provider realtimeDataCacheProvider, Provider userActivityProvider,
      Provider visitManagerProvider, Provider userDataManagerProvider,
      Provider healthCheckSchedulerProvider,
      Provider serviceEndedStorageProvider, Provider preferencesHelperProvider,
      Provider alarmManagerProvider, Provider workManagerProvider,
      Provider featureFlagProvider, Provider scrutinizerProvider) {
    return new LogoutHelper_Factory(contextProvider, accountRepositoryProvider, customerRepositoryProvider, realtimeMessengerProvider, selfPrivacyHelperProvider, realtimeDataCacheProvider, userActivityProvider, visitManagerProvider, userDataManagerProvider, healthCheckSchedulerProvider, serviceEndedStorageProvider, preferencesHelperProvider, alarmManagerProvider, workManagerProvider, featureFlagProvider, scrutinizerProvider);
  }

  /**
   * Unlike create, this method has typed parameters, so most order mistakes against the
   * LogoutHelper constructor fail to compile. That does not hold where two neighbouring parameters
   * share a type. Callers that already hold the dependencies can use it without providers.
   */
  public static LogoutHelper newInstance(Context context, AccountRepository accountRepository,
      GuardianRemoteRepository customerRepository, RealtimeSendHelper realtimeMessenger,
      SelfPrivacyHelper selfPrivacyHelper, RealtimeDataCache realtimeDataCache,
      UserActivityTracker userActivity, VisitManager visitManager, AccountState userDataManager,
      WorkManagerScheduler healthCheckScheduler, RoadsideServiceEndedStorage serviceEndedStorage,
      PreferencesHelper preferencesHelper, AlarmScheduler alarmManager, WorkManager workManager,
      FeatureFlagManager featureFlagManager, Scrutinizer scrutinizer) {
    return new LogoutHelper(context, accountRepository, customerRepository, realtimeMessenger, selfPrivacyHelper, realtimeDataCache, userActivity, visitManager, userDataManager, healthCheckScheduler, serviceEndedStorage, preferencesHelper, alarmManager, workManager, featureFlagManager, scrutinizer);
  }
}
