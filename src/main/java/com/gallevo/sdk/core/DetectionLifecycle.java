package com.gallevo.sdk.core;

import android.content.Context;

/**
 * Contract for a detection component that can be scheduled, started, stopped and queried.
 */
public interface DetectionLifecycle {

  void scheduleAt(long startTimestamp);

  void init(Context context);

  void stop(Context context);

  boolean isActive(Context context);
}
