/*
 * Lifecycle contract for a detector: interval updates, a start with a boolean result, stop and
 * release.
 */
package com.gallevo.sdk.core;

import android.content.Context;

public interface DetectionLifecycle {

  void updateInterval(long intervalMillis);

  boolean start(Context context);

  void stop(Context context);

  void release(Context context);
}
