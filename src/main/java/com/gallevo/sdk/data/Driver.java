package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** The record that a driver's store was in use, stamped when the driver was set up. */
public class Driver extends DataPoint {

  public String driverId;
  /** The SDK application (SDK key's config) and the app user the driver's data is uploaded for. */
  public String applicationId;
  public String userId;

  public Driver() {
  }

  @Override
  public int uploadSizeBytes() {
    return 8 + (driverId == null ? 0 : driverId.length());
  }
}
