/*
 * Dependency factory whose providerIndex, fixed at construction, picks which of four helper
 * classes get() builds from the same three providers. Each get() call asks all three providers for
 * a value, first to third, and returns a new instance; the casts require the providers to be given
 * in the constructor order of the chosen class.
 */
package com.gm.guardian.util;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.gm.guardian.data.local.EntitlementConfig;
import com.gm.guardian.data.local.PreferencesHelper;

import coil.ImageLoader;
import app.remote.GuardianRemoteRepository;

public final class ServiceProviderFactory implements Factory {
  public final Provider firstProvider;
  public final Provider secondProvider;
  public final Provider thirdProvider;

  public final int providerIndex;

  public ServiceProviderFactory(
          Provider firstProvider,
          Provider secondProvider,
          Provider thirdProvider,
          int index
  ) {
    this.providerIndex = index;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    Object first;
    Object second;
    Object third;
    // Index 0 builds RttSupportHelper, 1 AttributionListener, 2 LocalizedDateTimeHelper; every
    // other value, such as 3 or -1, falls to ImageHelper.
    switch(providerIndex) {
      case 0: {
        first = this.firstProvider.get();
        second = this.secondProvider.get();
        third = this.thirdProvider.get();
        return new RttSupportHelper((EntitlementConfig) first, (PreferencesHelper) second, (FeatureFlagManager) third);
      }
      case 1: {
        first = this.firstProvider.get();
        second = this.secondProvider.get();
        third = this.thirdProvider.get();
        // A provider whose value has the wrong type fails here with ClassCastException; for index
        // 1, firstProvider must yield a Context.
        return new AttributionListener((Context) first, (PreferencesHelper) second, (GuardianRemoteRepository) third);
      }
      case 2: {
        first = this.firstProvider.get();
        second = this.secondProvider.get();
        third = this.thirdProvider.get();
        return new LocalizedDateTimeHelper((TimeFormatter) first, (LocaleUtil) second, (Context) third);
      }
      default: {
        first = this.firstProvider.get();
        second = this.secondProvider.get();
        third = this.thirdProvider.get();
        return new ImageHelper((Context) first, (ImageLoader) second, (ContextHolder2) third);
      }
    }
  }
}
