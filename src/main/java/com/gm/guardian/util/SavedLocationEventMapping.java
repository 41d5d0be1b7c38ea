/*
 * Builds, once at class initialization, a table indexed by SavedLocationEventType ordinal that
 * maps ADDED, DELETED, UPDATED, ENTERED and EXITED to cases 1 through 5.
 */
package com.gm.guardian.util;

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationEventType;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class SavedLocationEventMapping {
  public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$savedLocations$request$SavedLocationEventType;

  static {
    // Slots for any other constant stay 0 and match no case.
    int[] map = new int[SavedLocationEventType.values().length];
    // A constant missing at run time raises NoSuchFieldError, which is caught so only that entry
    // stays 0.
    try {
      map[SavedLocationEventType.ADDED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[SavedLocationEventType.DELETED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[SavedLocationEventType.UPDATED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[SavedLocationEventType.ENTERED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[SavedLocationEventType.EXITED.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$gm$guardian$data$remote$guardian$model$savedLocations$request$SavedLocationEventType = map;
  }
}
