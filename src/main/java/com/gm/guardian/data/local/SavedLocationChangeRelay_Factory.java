/*
 * Dagger factory for SavedLocationChangeRelay, which takes no dependencies. create() always
 * returns the single factory held by InstanceHolder, and get() and newInstance() build a new relay
 * on each call.
 */
package com.gm.guardian.data.local;

import dagger.internal.Factory;

public final class SavedLocationChangeRelay_Factory implements Factory {
  @Override
  public SavedLocationChangeRelay get() {
    return newInstance();
  }

  public static SavedLocationChangeRelay_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SavedLocationChangeRelay newInstance() {
    return new SavedLocationChangeRelay();
  }

  public static final class InstanceHolder {
    private static final SavedLocationChangeRelay_Factory INSTANCE = new SavedLocationChangeRelay_Factory();

    private InstanceHolder() {}
  }
}
