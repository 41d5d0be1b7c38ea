/*
 * Dagger factory that builds a LocalCache from a Moshi instance and a PreferencesHelper. get()
 * takes one value from each stored provider and passes them to newInstance, which calls the
 * constructor.
 */
package com.gm.guardian.data.cache;

import com.squareup.moshi.Moshi;

import com.gm.guardian.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCache_Factory implements Factory {
  private final Provider moshiProvider;

  private final Provider preferencesHelperProvider;

  public LocalCache_Factory(Provider moshiProvider,
      Provider preferencesHelperProvider) {
    this.moshiProvider = moshiProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public LocalCache get() {
    // Each call fetches both dependencies again and returns a new LocalCache. The providers are
    // raw, so a provider bound to the wrong type fails at its cast with a ClassCastException.
    return newInstance((Moshi) moshiProvider.get(), (PreferencesHelper) preferencesHelperProvider.get());
  }

  public static LocalCache_Factory create(Provider moshiProvider,
      Provider preferencesHelperProvider) {
    return new LocalCache_Factory(moshiProvider, preferencesHelperProvider);
  }

  public static LocalCache newInstance(Moshi moshi, PreferencesHelper preferencesHelper) {
    return new LocalCache(moshi, preferencesHelper);
  }
}
