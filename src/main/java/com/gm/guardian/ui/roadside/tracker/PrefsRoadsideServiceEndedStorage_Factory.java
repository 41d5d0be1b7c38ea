/*
 * Builds PrefsRoadsideServiceEndedStorage objects: get takes a PreferencesHelper from the stored
 * provider and passes it to newInstance, which calls the constructor, so each get yields a new
 * storage object.
 */
package com.gm.guardian.ui.roadside.tracker;

import com.gm.guardian.data.local.PreferencesHelper;

import dagger.internal.Factory;

import provider.DependencyProvider;

public final class PrefsRoadsideServiceEndedStorage_Factory implements Factory {
  private final DependencyProvider prefsProvider;

  public PrefsRoadsideServiceEndedStorage_Factory(DependencyProvider prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static PrefsRoadsideServiceEndedStorage_Factory create(DependencyProvider prefsProvider) {
    return new PrefsRoadsideServiceEndedStorage_Factory(prefsProvider);
  }

  public static PrefsRoadsideServiceEndedStorage newInstance(PreferencesHelper prefs) {
    return new PrefsRoadsideServiceEndedStorage(prefs);
  }

  @Override
  public PrefsRoadsideServiceEndedStorage get() {
    // Throws ClassCastException if the provider yields anything other than a PreferencesHelper.
    return newInstance((PreferencesHelper) prefsProvider.get());
  }
}
