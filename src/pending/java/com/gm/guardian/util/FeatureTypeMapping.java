/*
 * Builds at class initialization a table indexed by PermissionType ordinal that maps OVERLAY,
 * OPTIMIZATION, FULLSCREEN and LOCATION to cases 1 to 4; any slot left unset, including one whose
 * constant is missing at run time, stays 0.
 */
package com.gm.guardian.util;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class FeatureTypeMapping {
  public static final int[] $SwitchMap$com$gm$guardian$util$PermissionType;

  static {
    int[] map = new int[PermissionType.values().length];
    try {
      map[PermissionType.OVERLAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[PermissionType.OPTIMIZATION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[PermissionType.FULLSCREEN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[PermissionType.LOCATION.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$gm$guardian$util$PermissionType = map;
  }
}
