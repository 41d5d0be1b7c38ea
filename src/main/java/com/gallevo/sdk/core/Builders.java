package com.gallevo.sdk.core;

/** Builders of the SDK config's structs, filled by the readers of Adapters. */
public final class Builders {
  private Builders() {}

  /** The values an SdkConfig is built from; a field left null is unset. */
  public static final class SdkConfigBuilder {
    public Object sdkKey;
    public Object tripDetection;
    public Object eventDetection;
    public Object upload;
    public Object misc;
    public Object experimentId;
    public Object schemaVersion;
    public Object sdkLogConfig;
    public Object datastoreConfig;
    public Object heartbeatConfig;
    public Object beaconUuid;
    public Object tripClassificationPrecedenceOrder;
  }
}
