package com.gallevo.sdk.core;

/**
 * When activity transitions may start a drive: from which OS API level, and the speed (m/s) a
 * number of fixes must reach while in the drive. Null fields are unset.
 */
public final class DisplacementConfig {
  public final Integer enabledSinceOsApi;
  public final Double inDriveSpeedThresholdMps;
  public final Integer inDriveSpeedThresholdCount;

  public DisplacementConfig(Integer enabledSinceOsApi, Double inDriveSpeedThresholdMps,
      Integer inDriveSpeedThresholdCount) {
    this.enabledSinceOsApi = enabledSinceOsApi;
    this.inDriveSpeedThresholdMps = inDriveSpeedThresholdMps;
    this.inDriveSpeedThresholdCount = inDriveSpeedThresholdCount;
  }

  /** The speed (m/s) fixes must reach; unset throws, and the reader keeps its default. */
  public double getSpeedThreshold() {
    return inDriveSpeedThresholdMps;
  }

  /** How many fixes must reach the speed; unset throws, and the reader keeps its default. */
  public int getRequiredSpeedPointCount() {
    return inDriveSpeedThresholdCount;
  }
}
