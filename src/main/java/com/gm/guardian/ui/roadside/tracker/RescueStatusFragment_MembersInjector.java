/*
 * Fills the injectable fields of an existing RescueStatusFragment rather than building one. The
 * six providers are stored at construction. Each injectMembers call then calls get on every
 * provider and writes the results straight into the fragment's fields, so the fragment must
 * already exist and those fields must be reachable from this package.
 */
package com.gm.guardian.ui.roadside.tracker;

import androidx.lifecycle.ViewModelProvider;

import com.gm.guardian.util.AppUpdateNotifier;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.PermissionStatusTracker;
import com.gm.guardian.util.PhoneCallUtil;

import dagger.MembersInjector;

import app.onboarding2.AlarmScheduler;

import provider.DependencyProvider;

public final class RescueStatusFragment_MembersInjector implements MembersInjector {
  private final DependencyProvider viewModelFactoryProvider;

  private final DependencyProvider appAlarmManagerProvider;

  private final DependencyProvider bootstrapUtilProvider;

  private final DependencyProvider featureFlagProvider;

  private final DependencyProvider appEventHandlerProvider;

  private final DependencyProvider phoneCallUtilProvider;

  public RescueStatusFragment_MembersInjector(DependencyProvider viewModelFactoryProvider,
      DependencyProvider appAlarmManagerProvider, DependencyProvider bootstrapUtilProvider,
      DependencyProvider featureFlagProvider, DependencyProvider appEventHandlerProvider,
      DependencyProvider phoneCallUtilProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appAlarmManagerProvider = appAlarmManagerProvider;
    this.bootstrapUtilProvider = bootstrapUtilProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.appEventHandlerProvider = appEventHandlerProvider;
    this.phoneCallUtilProvider = phoneCallUtilProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface. The parameter order matches the
   * constructor, and each provider is stored as given.
   */
  public static MembersInjector create(DependencyProvider viewModelFactoryProvider,
      DependencyProvider appAlarmManagerProvider, DependencyProvider bootstrapUtilProvider,
      DependencyProvider featureFlagProvider, DependencyProvider appEventHandlerProvider,
      DependencyProvider phoneCallUtilProvider) {
    return new RescueStatusFragment_MembersInjector(viewModelFactoryProvider, appAlarmManagerProvider, bootstrapUtilProvider, featureFlagProvider, appEventHandlerProvider, phoneCallUtilProvider);
  }

  /**
   * Static, so the phone call field can be set on its own outside injectMembers; it only assigns
   * the field.
   */
  public static void injectPhoneCallUtil(RescueStatusFragment instance, PhoneCallUtil phoneCallUtil) {
    instance.phoneCallUtil = phoneCallUtil;
  }

  /**
   * Accepts any object through the MembersInjector interface and casts it; anything that is not a
   * RescueStatusFragment throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((RescueStatusFragment) instance);
  }

  public void injectMembers(RescueStatusFragment instance) {
    // Fields are set in this order with one get per provider. If a cast fails partway through, the
    // fields already written stay set and the later ones keep their old values.
    instance.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
    instance.appAlarmManager = (AlarmScheduler) appAlarmManagerProvider.get();
    instance.bootstrapUtil = (AppUpdateNotifier) bootstrapUtilProvider.get();
    instance.featureFlagProvider = (FeatureFlagManager) featureFlagProvider.get();
    instance.appEventHandler = (PermissionStatusTracker) appEventHandlerProvider.get();
    injectPhoneCallUtil(instance, (PhoneCallUtil) phoneCallUtilProvider.get());
  }
}
