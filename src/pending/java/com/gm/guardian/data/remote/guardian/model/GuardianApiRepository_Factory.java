package com.gm.guardian.data.remote.guardian.model;

import factory.Factory;

import com.squareup.moshi.Moshi;

import provider.DependencyProvider;

/**
 * Builds GuardianApiRepository from the Moshi that moshiProvider returns; each get() constructs a
 * new repository rather than reusing one.
 */
public final class GuardianApiRepository_Factory implements Factory {
  private final DependencyProvider moshiProvider;

  public GuardianApiRepository_Factory(DependencyProvider moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  public static GuardianApiRepository_Factory create(DependencyProvider moshiProvider) {
    return new GuardianApiRepository_Factory(moshiProvider);
  }

  public static GuardianApiRepository newInstance(Moshi moshi) {
    return new GuardianApiRepository(moshi);
  }

  @Override
  public GuardianApiRepository get() {
    return newInstance((Moshi) moshiProvider.get());
  }
}
