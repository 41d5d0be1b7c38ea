package com.gm.guardian.data.local;

import android.content.Context;

import h10.b_2;

import t30.a_2;

public final class Configuration_Factory implements b_2 {
  private final a_2 contextProvider;

  public Configuration_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    // Each call fetches the context again and builds a new Configuration; a non-Context value
    // throws ClassCastException here.
    return newInstance((Context) contextProvider.get());
  }

  public static Configuration_Factory create(a_2 contextProvider) {
    return new Configuration_Factory(contextProvider);
  }

  public static Configuration newInstance(Context context) {
    return new Configuration(context);
  }
}
