package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** A geofence the device left (a possible drive start), with the breach details as JSON. */
public class GeofenceBreach extends DataPoint {

  public long receivedAtTimestamp;
  public String data = "";

  public GeofenceBreach() {
  }

  @Override
  public int uploadSizeBytes() {
    return 16 + (data == null ? 0 : data.length());
  }
}
