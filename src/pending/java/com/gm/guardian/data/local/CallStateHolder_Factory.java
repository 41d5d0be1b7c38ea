package com.gm.guardian.data.local;

import h10.b_2;

public final class CallStateHolder_Factory implements b_2 {
  @Override
  public CallStateHolder get() {
    return newInstance();
  }

  public static CallStateHolder_Factory create() {
    // The holder class loads on the first create(), so every caller shares one factory instance.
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
