/*
 * Dagger factory for EntitlementConfig, which needs a Context, a Configuration, a LocaleUtil and
 * an AccountState. The constructor stores four providers, and get() resolves all four in that
 * order and hands them to newInstance. The Configuration it takes is the type built by
 * Configuration_Factory in this package.
 */
package com.gm.guardian.data.local;

import android.content.Context;

import app.account.AccountState;

import com.gm.guardian.util.LocaleUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitlementConfig_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider configurationProvider;

  private final Provider localeUtilProvider;

  /**
   * The name says user data manager, but this provider yields an AccountState, as the cast in
   * get() and the newInstance parameter show.
   */
  private final Provider userDataManagerProvider;

  public EntitlementConfig_Factory(Provider contextProvider,
      Provider configurationProvider, Provider localeUtilProvider,
      Provider userDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public EntitlementConfig get() {
    // A provider bound to the wrong type fails at its cast with a ClassCastException before the
    // constructor runs.
    return newInstance((Context) contextProvider.get(), (Configuration) configurationProvider.get(), (LocaleUtil) localeUtilProvider.get(), (AccountState) userDataManagerProvider.get());
  }

  public static EntitlementConfig_Factory create(Provider contextProvider,
      Provider configurationProvider, Provider localeUtilProvider,
      Provider userDataManagerProvider) {
    return new EntitlementConfig_Factory(contextProvider, configurationProvider, localeUtilProvider, userDataManagerProvider);
  }

  public static EntitlementConfig newInstance(Context context, Configuration configuration,
      LocaleUtil localeUtil, AccountState userDataManager) {
    return new EntitlementConfig(context, configuration, localeUtil, userDataManager);
  }
}
