/*
 * Dagger factory for CallStateHolder, which takes no dependencies. create() hands out one shared
 * factory, while each get() or newInstance() call builds a fresh CallStateHolder.
 */
package com.gm.guardian.data.local;

import dagger.internal.Factory;

public final class CallStateHolder_Factory implements Factory {
  @Override
  public CallStateHolder get() {
    return newInstance();
  }

  public static CallStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallStateHolder newInstance() {
    return new CallStateHolder();
  }

  public static final class InstanceHolder {
    private static final CallStateHolder_Factory INSTANCE = new CallStateHolder_Factory();

    private InstanceHolder() {}
  }
}
