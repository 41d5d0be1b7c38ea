package com.gallevo.sdk.core;

/** Builders of the SDK config's log struct. */
public final class LogConfigBuilders {
  private LogConfigBuilders() {}

  /** The values an SdkLogConfig is built from, as read from the sdk_log_config struct. */
  public static final class LogConfigBuilder {
    public Object saveLevel;
    public Object uploadLevel;
    public Object wifiStateCheck;
    public Object chargingStateCheck;
    public Object maxRetentionDays;
    public Object maxRetentionFiles;
    public Object maxDirectorySize;
  }
}
