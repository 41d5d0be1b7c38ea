package com.gm.guardian.data.local;

import h10.b_2;

public final class SavedLocationChangeRelay_Factory implements b_2 {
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
    /**
     * Created once when InstanceHolder first loads. JVM class initialization makes this single
     * instance visible to all threads.
     */
    private static final SavedLocationChangeRelay_Factory INSTANCE = new SavedLocationChangeRelay_Factory();

    private InstanceHolder() {}
  }
}
