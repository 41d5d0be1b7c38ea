package com.gm.guardian.data.cache;

import com.squareup.moshi.Moshi;

import com.gm.guardian.data.local.PreferencesHelper;

import h10.b_2;

import t30.a_2;

public final class LocalCache_Factory implements b_2 {
  private final a_2 moshiProvider;

  private final a_2 preferencesHelperProvider;

  public LocalCache_Factory(a_2 moshiProvider,
      a_2 preferencesHelperProvider) {
    this.moshiProvider = moshiProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public LocalCache get() {
    // Each get() asks both providers again and builds a new LocalCache. The providers carry no
    // element type, so a wrong value fails only at these casts.
    return newInstance((Moshi) moshiProvider.get(), (PreferencesHelper) preferencesHelperProvider.get());
  }

  public static LocalCache_Factory create(a_2 moshiProvider,
      a_2 preferencesHelperProvider) {
    return new LocalCache_Factory(moshiProvider, preferencesHelperProvider);
  }

  public static LocalCache newInstance(Moshi moshi, PreferencesHelper preferencesHelper) {
    return new LocalCache(moshi, preferencesHelper);
  }
}
