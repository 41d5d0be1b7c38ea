package com.gallevo.sdk.core;

/**
 * The base of the data points' builders; SdkUtils.getDataPointFields stops its walk up the class
 * chain here.
 */
public abstract class PayloadBuilder {
  public abstract DataPoint build();
}
