package com.gm.guardian.data.local;

import com.squareup.moshi.Moshi;

import h10.b_2;

import t30.a_2;

public final class RealtimeDataCache_Factory implements b_2 {
  private final a_2 prefsProvider;

  private final a_2 moshiProvider;

  public RealtimeDataCache_Factory(a_2 prefsProvider,
      a_2 moshiProvider) {
    this.prefsProvider = prefsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RealtimeDataCache get() {
    return newInstance((PreferencesHelper) prefsProvider.get(), (Moshi) moshiProvider.get());
  }

  public static RealtimeDataCache_Factory create(a_2 prefsProvider,
      a_2 moshiProvider) {
    return new RealtimeDataCache_Factory(prefsProvider, moshiProvider);
  }

  /**
   * Takes prefs before moshi, the reverse of LocalCache. Because the providers are untyped, a swap
   * compiles and fails only at the casts in get().
   */
  public static RealtimeDataCache newInstance(PreferencesHelper prefs, Moshi moshi) {
    return new RealtimeDataCache(prefs, moshi);
  }
}
