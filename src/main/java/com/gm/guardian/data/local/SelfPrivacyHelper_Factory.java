/*
 * Dagger factory that builds a SelfPrivacyHelper from a PreferencesHelper. get() resolves the
 * provider on every call, and LogoutHelper_Factory consumes the result through its
 * selfPrivacyHelperProvider.
 */
package com.gm.guardian.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfPrivacyHelper_Factory implements Factory {
  private final Provider prefsProvider;

  public SelfPrivacyHelper_Factory(Provider prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SelfPrivacyHelper get() {
    return newInstance((PreferencesHelper) prefsProvider.get());
  }

  public static SelfPrivacyHelper_Factory create(Provider prefsProvider) {
    return new SelfPrivacyHelper_Factory(prefsProvider);
  }

  public static SelfPrivacyHelper newInstance(PreferencesHelper prefs) {
    return new SelfPrivacyHelper(prefs);
  }
}
