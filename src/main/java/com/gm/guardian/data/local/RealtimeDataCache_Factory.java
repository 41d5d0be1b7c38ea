/*
 * Dagger factory that builds a RealtimeDataCache from a PreferencesHelper and a Moshi instance.
 * get() resolves both providers on every call and returns a new cache through newInstance.
 */
package com.gm.guardian.data.local;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealtimeDataCache_Factory implements Factory {
  private final Provider prefsProvider;

  private final Provider moshiProvider;

  public RealtimeDataCache_Factory(Provider prefsProvider,
      Provider moshiProvider) {
    this.prefsProvider = prefsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RealtimeDataCache get() {
    // The PreferencesHelper comes first and Moshi second, the reverse of LocalCache_Factory, so
    // the two orders must not be swapped.
    return newInstance((PreferencesHelper) prefsProvider.get(), (Moshi) moshiProvider.get());
  }

  public static RealtimeDataCache_Factory create(Provider prefsProvider,
      Provider moshiProvider) {
    return new RealtimeDataCache_Factory(prefsProvider, moshiProvider);
  }

  public static RealtimeDataCache newInstance(PreferencesHelper prefs, Moshi moshi) {
    return new RealtimeDataCache(prefs, moshi);
  }
}
