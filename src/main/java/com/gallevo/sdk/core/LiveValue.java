/*
 * Read-only map, built once at class load, from two CallbackSource values to their string names.
 */
package com.gallevo.sdk.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class LiveValue {

  public static final Map keyNames;

  static {
    HashMap keyMap = new HashMap();
    keyMap.put(CallbackSource.LocationManager, "locationManager");
    keyMap.put(CallbackSource.CollisionCallbackDelay, "CollisionCallbackDelay");
    keyNames = Collections.unmodifiableMap(keyMap);
  }

}
