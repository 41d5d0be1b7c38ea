/*
 * Static helpers that switch an Activity's show-when-locked and turn-screen-on flags on or off,
 * plus a class loader factory and a method that does nothing.
 */
package com.gm.guardian.util;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityWindowFlags {
  public static void enableShowWhenLocked(Activity activity) {
    activity.setShowWhenLocked(true);
  }

  public static void noOp() {
  }

  public static void enableTurnScreenOn(Activity activity) {
    activity.setTurnScreenOn(true);
  }

  public static void disableShowWhenLocked(Activity activity) {
    activity.setShowWhenLocked(false);
  }

  /**
   * The returned loader looks up classes in path before it asks parent.
   */
  public static DelegateLastClassLoader createClassLoader(String path, ClassLoader parent) {
    return new DelegateLastClassLoader(path, parent);
  }

  public static void disableTurnScreenOn(Activity activity) {
    activity.setTurnScreenOn(false);
  }

}
