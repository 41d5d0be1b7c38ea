/*
 * Assembles an AccountRepository from seven dependencies held as untyped providers. create and the
 * constructor only store the providers, so no dependency is fetched until get runs. get then
 * fetches each dependency, casts it to the type newInstance expects and passes them in order. Each
 * get call therefore builds a new repository.
 */
package com.gm.guardian.data.remote.papi;

import com.gm.guardian.data.local.Configuration;
import com.gm.guardian.util.DeviceInfo;
import com.gm.guardian.util.FeatureFlagManager;
import com.gm.guardian.util.JwtSigner;

import auth.AuthSession;

import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

public final class AccountRepository_Factory implements Factory {
  private final Provider authManagerProvider;

  private final Provider jwtUtilProvider;

  private final Provider moshiProvider;

  private final Provider papiServiceProvider;

  private final Provider deviceUtilProvider;

  private final Provider configurationProvider;

  private final Provider featureFlagProvider;

  /**
   * All parameters share the type Provider, so only their position links each one to its
   * dependency. Swapping two still compiles but hands the wrong object to the repository, so keep
   * this order in step with create and get.
   */
  public AccountRepository_Factory(Provider authManagerProvider,
      Provider jwtUtilProvider, Provider moshiProvider,
      Provider papiServiceProvider, Provider deviceUtilProvider,
      Provider configurationProvider, Provider featureFlagProvider) {
    this.authManagerProvider = authManagerProvider;
    this.jwtUtilProvider = jwtUtilProvider;
    this.moshiProvider = moshiProvider;
    this.papiServiceProvider = papiServiceProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.configurationProvider = configurationProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  /**
   * Static alternative to the constructor with the same parameter order; it only forwards its
   * arguments.
   */
  public static AccountRepository_Factory create(Provider authManagerProvider,
      Provider jwtUtilProvider, Provider moshiProvider,
      Provider papiServiceProvider, Provider deviceUtilProvider,
      Provider configurationProvider, Provider featureFlagProvider) {
    return new AccountRepository_Factory(authManagerProvider, jwtUtilProvider, moshiProvider, papiServiceProvider, deviceUtilProvider, configurationProvider, featureFlagProvider);
  }

  /**
   * Takes dependencies that are already resolved and calls the constructor with no provider
   * involved, so a caller can build the repository without a factory instance.
   */
  public static AccountRepository newInstance(AuthSession authManager, JwtSigner jwtUtil,
      Moshi moshi, PapiService papiService, DeviceInfo deviceUtil, Configuration configuration,
      FeatureFlagManager featureFlagManager) {
    return new AccountRepository(authManager, jwtUtil, moshi, papiService, deviceUtil, configuration, featureFlagManager);
  }

  @Override
  public AccountRepository get() {
    // Each provider's get runs once per call, from left to right. A provider that yields the wrong
    // type throws ClassCastException here, before the constructor runs.
    return newInstance((AuthSession) authManagerProvider.get(), (JwtSigner) jwtUtilProvider.get(), (Moshi) moshiProvider.get(), (PapiService) papiServiceProvider.get(), (DeviceInfo) deviceUtilProvider.get(), (Configuration) configurationProvider.get(), (FeatureFlagManager) featureFlagProvider.get());
  }
}
