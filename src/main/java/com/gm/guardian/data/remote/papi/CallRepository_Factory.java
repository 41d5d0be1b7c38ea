/*
 * Assembles a CallRepository from four providers. The constructor and create only store them. get
 * resolves each one, casts it and hands the results to newInstance, which calls the CallRepository
 * constructor, so every get builds a new instance.
 */
package com.gm.guardian.data.remote.papi;

import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import app.remote.EmergencyApi;
import app.remote.GuardianApi;
import app.remote.GuardianRemoteRepository;

public final class CallRepository_Factory implements Factory {
  private final Provider guardianApiServiceProvider;

  private final Provider akamaiApiServiceProvider;

  private final Provider customerRepositoryProvider;

  private final Provider moshiProvider;

  /**
   * Only stores the providers and fetches nothing, so a provider whose object cannot be built yet
   * does not fail until get.
   */
  public CallRepository_Factory(Provider guardianApiServiceProvider,
      Provider akamaiApiServiceProvider, Provider customerRepositoryProvider,
      Provider moshiProvider) {
    this.guardianApiServiceProvider = guardianApiServiceProvider;
    this.akamaiApiServiceProvider = akamaiApiServiceProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  public static CallRepository_Factory create(Provider guardianApiServiceProvider,
      Provider akamaiApiServiceProvider, Provider customerRepositoryProvider,
      Provider moshiProvider) {
    return new CallRepository_Factory(guardianApiServiceProvider, akamaiApiServiceProvider, customerRepositoryProvider, moshiProvider);
  }

  public static CallRepository newInstance(GuardianApi guardianApiService,
      EmergencyApi akamaiApiService, GuardianRemoteRepository customerRepository, Moshi moshi) {
    return new CallRepository(guardianApiService, akamaiApiService, customerRepository, moshi);
  }

  @Override
  public CallRepository get() {
    // Providers are read in field order, with one get per dependency. A provider that yields the
    // wrong type throws ClassCastException here, before any repository exists.
    return newInstance((GuardianApi) guardianApiServiceProvider.get(), (EmergencyApi) akamaiApiServiceProvider.get(), (GuardianRemoteRepository) customerRepositoryProvider.get(), (Moshi) moshiProvider.get());
  }
}
