package com.gm.guardian.data.remote.papi;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.util.DeviceInfo;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.JwtSigner;

import auth.AuthSession;

import factory.Factory;

import com.squareup.moshi.Moshi;

import provider.DependencyProvider;

/**
 * Supplies AccountRepository with seven dependencies. The providers are untyped, so each value is
 * cast in get(); a provider bound to the wrong type fails there with a ClassCastException, not
 * when this factory is created.
 */
public final class AccountRepository_Factory implements Factory {
  private final DependencyProvider authManagerProvider;

  private final DependencyProvider jwtUtilProvider;

  private final DependencyProvider moshiProvider;

  private final DependencyProvider papiServiceProvider;

  private final DependencyProvider deviceUtilProvider;

  private final DependencyProvider configurationProvider;

  private final DependencyProvider featureFlagProvider;

  /**
   * All parameters share the type DependencyProvider, so only their position links each one to its
   * dependency. Swapping two still compiles but hands the wrong object to the repository, so keep
   * this order in step with create and get.
   */
  public AccountRepository_Factory(DependencyProvider authManagerProvider,
      DependencyProvider jwtUtilProvider, DependencyProvider moshiProvider,
      DependencyProvider papiServiceProvider, DependencyProvider deviceUtilProvider,
      DependencyProvider configurationProvider, DependencyProvider featureFlagProvider) {
    this.authManagerProvider = authManagerProvider;
    this.jwtUtilProvider = jwtUtilProvider;
    this.moshiProvider = moshiProvider;
    this.papiServiceProvider = papiServiceProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.configurationProvider = configurationProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  public static AccountRepository_Factory create(DependencyProvider authManagerProvider,
      DependencyProvider jwtUtilProvider, DependencyProvider moshiProvider,
      DependencyProvider papiServiceProvider, DependencyProvider deviceUtilProvider,
      DependencyProvider configurationProvider, DependencyProvider featureFlagProvider) {
    return new AccountRepository_Factory(authManagerProvider, jwtUtilProvider, moshiProvider, papiServiceProvider, deviceUtilProvider, configurationProvider, featureFlagProvider);
  }

  public static AccountRepository newInstance(AuthSession authManager, JwtSigner jwtUtil,
      Moshi moshi, PapiService papiService, DeviceInfo deviceUtil, Configuration configuration,
      FeatureFlagManager featureFlagManager) {
    return new AccountRepository(authManager, jwtUtil, moshi, papiService, deviceUtil, configuration, featureFlagManager);
  }

  /**
   * Each call resolves all seven providers and builds a new AccountRepository. authManagerProvider
   * must yield an AuthSession and jwtUtilProvider a JwtSigner.
   */
  @Override
  public AccountRepository get() {
    return newInstance((AuthSession) authManagerProvider.get(), (JwtSigner) jwtUtilProvider.get(), (Moshi) moshiProvider.get(), (PapiService) papiServiceProvider.get(), (DeviceInfo) deviceUtilProvider.get(), (Configuration) configurationProvider.get(), (FeatureFlagManager) featureFlagProvider.get());
  }
}
