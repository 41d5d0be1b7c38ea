package com.gm.guardian.data.local;

import android.content.Context;

import app.account.AccountState;

import com.gm.guardian.util.LocaleUtil;

import h10.b_2;

import t30.a_2;

/**
 * Builds an EntitlementConfig from four providers, creating a new instance on every get().
 */
public final class EntitlementConfig_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 configurationProvider;

  private final a_2 localeUtilProvider;

  private final a_2 userDataManagerProvider;

  public EntitlementConfig_Factory(a_2 contextProvider,
      a_2 configurationProvider, a_2 localeUtilProvider,
      a_2 userDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public EntitlementConfig get() {
    // Order must match the constructor: context, configuration, locale util, then account state.
    // userDataManagerProvider supplies an AccountState, not a type named after it.
    return newInstance((Context) contextProvider.get(), (Configuration) configurationProvider.get(), (LocaleUtil) localeUtilProvider.get(), (AccountState) userDataManagerProvider.get());
  }

  public static EntitlementConfig_Factory create(a_2 contextProvider,
      a_2 configurationProvider, a_2 localeUtilProvider,
      a_2 userDataManagerProvider) {
    return new EntitlementConfig_Factory(contextProvider, configurationProvider, localeUtilProvider, userDataManagerProvider);
  }

  public static EntitlementConfig newInstance(Context context, Configuration configuration,
      LocaleUtil localeUtil, AccountState userDataManager) {
    return new EntitlementConfig(context, configuration, localeUtil, userDataManager);
  }
}
