/*
 * Dagger factory for GroupChangeRelay, which takes no dependencies. A single lazily created
 * factory is shared, and each get() still returns a new relay.
 */
package com.gm.guardian.data.local;

import dagger.internal.Factory;

public final class GroupChangeRelay_Factory implements Factory {
  @Override
  public GroupChangeRelay get() {
    return newInstance();
  }

  public static GroupChangeRelay_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GroupChangeRelay newInstance() {
    return new GroupChangeRelay();
  }

  public static final class InstanceHolder {
    private static final GroupChangeRelay_Factory INSTANCE = new GroupChangeRelay_Factory();

    private InstanceHolder() {}
  }
}
