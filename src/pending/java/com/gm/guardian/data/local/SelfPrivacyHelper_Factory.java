package com.gm.guardian.data.local;

import h10.b_2;

import t30.a_2;

public final class SelfPrivacyHelper_Factory implements b_2 {
  private final a_2 prefsProvider;

  public SelfPrivacyHelper_Factory(a_2 prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SelfPrivacyHelper get() {
    // prefsProvider must yield a PreferencesHelper. Each call fetches it again and builds a new
    // SelfPrivacyHelper.
    return newInstance((PreferencesHelper) prefsProvider.get());
  }

  public static SelfPrivacyHelper_Factory create(a_2 prefsProvider) {
    return new SelfPrivacyHelper_Factory(prefsProvider);
  }

  public static SelfPrivacyHelper newInstance(PreferencesHelper prefs) {
    return new SelfPrivacyHelper(prefs);
  }
}
