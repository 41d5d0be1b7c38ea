/*
 * Builds GuardianApiRepository instances: get takes a Moshi from the stored provider and passes it
 * to newInstance, which calls the constructor, so each get call yields a new repository.
 */
package com.gm.guardian.data.remote.guardian.model;

import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

public final class GuardianApiRepository_Factory implements Factory {
  private final Provider moshiProvider;

  public GuardianApiRepository_Factory(Provider moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  public static GuardianApiRepository_Factory create(Provider moshiProvider) {
    return new GuardianApiRepository_Factory(moshiProvider);
  }

  public static GuardianApiRepository newInstance(Moshi moshi) {
    return new GuardianApiRepository(moshi);
  }

  @Override
  public GuardianApiRepository get() {
    // Throws ClassCastException if the provider yields anything other than a Moshi.
    return newInstance((Moshi) moshiProvider.get());
  }
}
