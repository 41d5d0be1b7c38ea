/*
 * Dagger factory for RoadsideStatusRelay, which needs no dependencies. One lazily created factory
 * is shared by every create() call, and each get() builds a new relay.
 */
package com.gm.guardian.data.local;

import dagger.internal.Factory;

public final class RoadsideStatusRelay_Factory implements Factory {
  @Override
  public RoadsideStatusRelay get() {
    return newInstance();
  }

  public static RoadsideStatusRelay_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoadsideStatusRelay newInstance() {
    return new RoadsideStatusRelay();
  }

  public static final class InstanceHolder {
    private static final RoadsideStatusRelay_Factory INSTANCE = new RoadsideStatusRelay_Factory();

    private InstanceHolder() {}
  }
}
