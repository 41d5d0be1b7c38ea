/*
 * Dagger factory that builds a Configuration from an Android Context. get() resolves the Context
 * from its provider on every call, and newInstance lets code that already holds a Context build
 * one directly.
 */
package com.gm.guardian.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Configuration_Factory implements Factory {
  private final Provider contextProvider;

  public Configuration_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    return newInstance((Context) contextProvider.get());
  }

  public static Configuration_Factory create(Provider contextProvider) {
    return new Configuration_Factory(contextProvider);
  }

  public static Configuration newInstance(Context context) {
    return new Configuration(context);
  }
}
