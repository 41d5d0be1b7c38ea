package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** The record that a driver's store was in use, stamped when the driver was set up. */
public class Driver extends DataPoint {

  public String driverId;

  public Driver() {
  }

  @Override
  public int uploadSizeBytes() {
    return 8 + (driverId == null ? 0 : driverId.length());
  }
}
