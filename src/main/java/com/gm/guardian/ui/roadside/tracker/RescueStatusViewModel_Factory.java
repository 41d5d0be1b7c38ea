/*
 * Builds a RescueStatusViewModel from sixteen dependency providers in two stages, and the
 * constructor and create only store those providers. get resolves the first thirteen and passes
 * them to newInstance, which calls the view model's constructor. It then sets the remaining three,
 * the RttSupportHelper, PhoneCallUtil and RelayUtil, on the new instance's fields. Each get call
 * therefore returns a separate view model with all of these filled, while newInstance on its own
 * leaves the last three unset.
 */
package com.gm.guardian.ui.roadside.tracker;

import android.content.Context;

import app.auth3.MsalAuthRepository;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.data.local.LogoutHelper;
import com.gm.guardian.data.local.PreferencesHelper;
import com.gm.guardian.data.local.RemoteLogoutRelay;
import com.gm.guardian.data.local.RoadsideStatusRelay;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RelayUtil;
import com.gm.guardian.util.RttSupportHelper;
import com.gm.guardian.util.TimeFormatter;

import dagger.internal.Factory;

import app.notifications.GuardianNotifier;

import javax.inject.Provider;

import app.remote.GuardianRemoteRepository;

import app.review.DispatcherProvider;

public final class RescueStatusViewModel_Factory implements Factory {
  /**
   * Supplies the DispatcherProvider passed first to the constructor. Like every field here it is
   * typed only as Provider, so the cast in get is its only type check.
   */
  private final Provider dispatcherProvider;

  private final Provider customerRepositoryProvider;

  private final Provider logoutHelperProvider;

  private final Provider remoteLogoutRelayProvider;

  private final Provider roadsideStatusRelayProvider;

  /**
   * get casts this provider's result to RoadsideServiceEndedStorage, so the view model receives
   * that type rather than a particular class, and any object assignable to it passes.
   */
  private final Provider serviceEndedStorageProvider;

  private final Provider dateTimeUtilProvider;

  private final Provider featureFlagProvider;

  private final Provider appContextProvider;

  private final Provider preferencesHelperProvider;

  private final Provider appNotificationManagerProvider;

  private final Provider configurationProvider;

  private final Provider msalRepositoryProvider;

  /**
   * This field and the two after it are not constructor arguments. get reads them only after the
   * view model exists and assigns the results to its fields.
   */
  private final Provider accessibilityUtilProvider;

  private final Provider phoneCallUtilProvider;

  private final Provider relayUtilProvider;

  /**
   * All sixteen parameters share the type Provider, so position is the only link to the
   * right dependency. A swap still compiles and then fails with a ClassCastException in get(). If
   * the two providers yield the same type, it does not fail at all and the wrong object is used.
   */
  public RescueStatusViewModel_Factory(Provider dispatcherProvider,
      Provider customerRepositoryProvider, Provider logoutHelperProvider,
      Provider remoteLogoutRelayProvider,
      Provider roadsideStatusRelayProvider,
      Provider serviceEndedStorageProvider, Provider dateTimeUtilProvider,
      Provider featureFlagProvider, Provider appContextProvider,
      Provider preferencesHelperProvider,
      Provider appNotificationManagerProvider, Provider configurationProvider,
      Provider msalRepositoryProvider, Provider accessibilityUtilProvider,
      Provider phoneCallUtilProvider, Provider relayUtilProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.logoutHelperProvider = logoutHelperProvider;
    this.remoteLogoutRelayProvider = remoteLogoutRelayProvider;
    this.roadsideStatusRelayProvider = roadsideStatusRelayProvider;
    this.serviceEndedStorageProvider = serviceEndedStorageProvider;
    this.dateTimeUtilProvider = dateTimeUtilProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.appContextProvider = appContextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.appNotificationManagerProvider = appNotificationManagerProvider;
    this.configurationProvider = configurationProvider;
    this.msalRepositoryProvider = msalRepositoryProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.phoneCallUtilProvider = phoneCallUtilProvider;
    this.relayUtilProvider = relayUtilProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and forwards them to it;
   * nothing is resolved here.
   */
  public static RescueStatusViewModel_Factory create(Provider dispatcherProvider,
      Provider customerRepositoryProvider, Provider logoutHelperProvider,
      Provider remoteLogoutRelayProvider,
      Provider roadsideStatusRelayProvider,
      Provider serviceEndedStorageProvider, Provider dateTimeUtilProvider,
      Provider featureFlagProvider, Provider appContextProvider,
      Provider preferencesHelperProvider,
      Provider appNotificationManagerProvider, Provider configurationProvider,
      Provider msalRepositoryProvider, Provider accessibilityUtilProvider,
      Provider phoneCallUtilProvider, Provider relayUtilProvider) {
    return new RescueStatusViewModel_Factory(dispatcherProvider, customerRepositoryProvider, logoutHelperProvider, remoteLogoutRelayProvider, roadsideStatusRelayProvider, serviceEndedStorageProvider, dateTimeUtilProvider, featureFlagProvider, appContextProvider, preferencesHelperProvider, appNotificationManagerProvider, configurationProvider, msalRepositoryProvider, accessibilityUtilProvider, phoneCallUtilProvider, relayUtilProvider);
  }

  /**
   * Takes only the thirteen constructor dependencies. A caller that uses it directly must set
   * accessibilityUtil, phoneCallUtil and relayUtil itself, for example through
   * RescueStatusViewModel_MembersInjector, which writes exactly those three fields.
   */
  public static RescueStatusViewModel newInstance(DispatcherProvider dispatcher,
      GuardianRemoteRepository customerRepository, LogoutHelper logoutHelper,
      RemoteLogoutRelay remoteLogoutRelay, RoadsideStatusRelay roadsideStatusRelay,
      RoadsideServiceEndedStorage serviceEndedStorage, TimeFormatter dateTimeUtil,
      FeatureFlagManager featureFlagManager, Context appContext,
      PreferencesHelper preferencesHelper, GuardianNotifier appNotificationManager,
      Configuration configuration, MsalAuthRepository msalRepository) {
    return new RescueStatusViewModel(dispatcher, customerRepository, logoutHelper, remoteLogoutRelay, roadsideStatusRelay, serviceEndedStorage, dateTimeUtil, featureFlagManager, appContext, preferencesHelper, appNotificationManager, configuration, msalRepository);
  }

  @Override
  public RescueStatusViewModel get() {
    // The thirteen providers are read left to right, with one get each, before the constructor
    // runs. A wrong type throws ClassCastException here, and no view model is returned.
    RescueStatusViewModel instance = newInstance((DispatcherProvider) dispatcherProvider.get(), (GuardianRemoteRepository) customerRepositoryProvider.get(), (LogoutHelper) logoutHelperProvider.get(), (RemoteLogoutRelay) remoteLogoutRelayProvider.get(), (RoadsideStatusRelay) roadsideStatusRelayProvider.get(), (RoadsideServiceEndedStorage) serviceEndedStorageProvider.get(), (TimeFormatter) dateTimeUtilProvider.get(), (FeatureFlagManager) featureFlagProvider.get(), (Context) appContextProvider.get(), (PreferencesHelper) preferencesHelperProvider.get(), (GuardianNotifier) appNotificationManagerProvider.get(), (Configuration) configurationProvider.get(), (MsalAuthRepository) msalRepositoryProvider.get());
    // These assignments must follow construction because the fields belong to the new instance.
    // They set the same three fields that RescueStatusViewModel_MembersInjector writes.
    instance.accessibilityUtil = (RttSupportHelper) accessibilityUtilProvider.get();
    instance.phoneCallUtil = (PhoneCallUtil) phoneCallUtilProvider.get();
    instance.relayUtil = (RelayUtil) relayUtilProvider.get();
    // The three fields above are written one by one, so a failing cast in any of them throws
    // before the partly filled instance can be returned.
    return instance;
  }
}
