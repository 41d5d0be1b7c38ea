package com.gallevo.sdk.core;

import com.gallevo.sdk.database.SdkPreferences;

/**
 * Tracks the location permission for the SDK: the state last seen is kept in its preferences, so
 * a permission granted again while the process was gone can be noticed on the next start.
 */
public final class LocationPermissionManager {
  public final SdkPreferences preferences;

  public LocationPermissionManager(SdkPreferences preferences) {
    this.preferences = preferences;
  }
}
