/*
 * Plain holder for one trip's time bounds, endpoint samples and events.
 */
package com.gallevo.sdk.core;

import java.util.ArrayList;

public final class TripRecord {

  public long startTimeMillis;
  public long endTimeMillis;
  public LocationSample startPoint;
  public LocationSample endPoint;
  public ArrayList events;
}
