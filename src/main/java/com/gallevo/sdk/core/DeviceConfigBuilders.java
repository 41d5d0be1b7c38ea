package com.gallevo.sdk.core;

/** Builders of the device-based part of the SDK config. */
public final class DeviceConfigBuilders {
  private DeviceConfigBuilders() {}

  /** The values a DeviceBasedSdkConfig is built from. */
  public static final class ConfigBuilder {
    public Object increaseAlarmFrequencyAndroid;
    public Object useWakeLockAndroid;
    public Object useExactAlarmsAndroid;
    public Object tripStartDetectorsAndroid;
  }
}
