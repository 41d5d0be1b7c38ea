/*
 * Dagger factory for RemoteLogoutRelay, which takes no dependencies. create() returns one shared
 * factory, and every get() or newInstance() call still builds a separate relay.
 */
package com.gm.guardian.data.local;

import dagger.internal.Factory;

public final class RemoteLogoutRelay_Factory implements Factory {
  @Override
  public RemoteLogoutRelay get() {
    return newInstance();
  }

  public static RemoteLogoutRelay_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteLogoutRelay newInstance() {
    return new RemoteLogoutRelay();
  }

  public static final class InstanceHolder {
    private static final RemoteLogoutRelay_Factory INSTANCE = new RemoteLogoutRelay_Factory();

    private InstanceHolder() {}
  }
}
