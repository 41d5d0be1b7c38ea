/*
 * Writes the RttSupportHelper, PhoneCallUtil and RelayUtil fields of an existing
 * RescueStatusViewModel, calling get once on each stored provider per injectMembers call. These
 * are the same three fields that RescueStatusViewModel_Factory.get assigns after construction.
 */
package com.gm.guardian.ui.roadside.tracker;

import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.RelayUtil;
import com.gm.guardian.util.RttSupportHelper;

import dagger.MembersInjector;

import provider.DependencyProvider;

public final class RescueStatusViewModel_MembersInjector implements MembersInjector {
  private final DependencyProvider accessibilityUtilProvider;

  private final DependencyProvider phoneCallUtilProvider;

  private final DependencyProvider relayUtilProvider;

  public RescueStatusViewModel_MembersInjector(DependencyProvider accessibilityUtilProvider,
      DependencyProvider phoneCallUtilProvider, DependencyProvider relayUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.phoneCallUtilProvider = phoneCallUtilProvider;
    this.relayUtilProvider = relayUtilProvider;
  }

  public static MembersInjector create(DependencyProvider accessibilityUtilProvider,
      DependencyProvider phoneCallUtilProvider, DependencyProvider relayUtilProvider) {
    return new RescueStatusViewModel_MembersInjector(accessibilityUtilProvider, phoneCallUtilProvider, relayUtilProvider);
  }

  /**
   * Casts through the MembersInjector interface; an argument that is not a RescueStatusViewModel
   * throws ClassCastException before any field changes.
   */
  public void injectMembers(Object instance) {
    injectMembers((RescueStatusViewModel) instance);
  }

  /**
   * Running this on a view model the factory has already built overwrites the three fields with
   * whatever the providers return now.
   */
  public void injectMembers(RescueStatusViewModel instance) {
    instance.accessibilityUtil = (RttSupportHelper) accessibilityUtilProvider.get();
    instance.phoneCallUtil = (PhoneCallUtil) phoneCallUtilProvider.get();
    instance.relayUtil = (RelayUtil) relayUtilProvider.get();
  }
}
