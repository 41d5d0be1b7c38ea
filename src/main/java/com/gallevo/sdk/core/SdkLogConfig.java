/*
 * Captures logging settings from a LogConfigBuilder as final fields. These are the levels that are
 * saved and uploaded, the Wi-Fi and charging checks, and the retention limits by days, file count
 * and directory size. Values are taken by reference, and any of them may be null when the builder
 * left it unset. equals, hashCode and toString cover all seven fields, so two configs built from
 * the same values compare equal and hash alike.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.core.LogConfigBuilders.LogConfigBuilder;

public final class SdkLogConfig
{
  public final ClientLogLevel saveLevel;
  public final ClientLogLevel uploadLevel;
  public final WifiStateCheck wifiStateCheck;
  public final ChargingStateCheck chargingStateCheck;
  /**
   * The three limits are boxed, so each can be null. equals treats null as different from zero,
   * although both add 0 to the hash.
   */
  public final Short maxRetentionDays;
  public final Short maxRetentionFiles;
  public final Integer maxDirectorySize;

  /**
   * No validation or defaults are applied: each field takes whatever the builder holds, including
   * null.
   */
  public SdkLogConfig(final LogConfigBuilder b) {
    this.saveLevel = (ClientLogLevel) b.saveLevel;
    this.uploadLevel = (ClientLogLevel) b.uploadLevel;
    this.wifiStateCheck = (WifiStateCheck) b.wifiStateCheck;
    this.chargingStateCheck = (ChargingStateCheck) b.chargingStateCheck;
    this.maxRetentionDays = (Short) b.maxRetentionDays;
    this.maxRetentionFiles = (Short) b.maxRetentionFiles;
    this.maxDirectorySize = (Integer) b.maxDirectorySize;
  }

  /**
   * Labels are written in snake_case, and null fields print as "null".
   */
  @Override public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("SdkLogConfig{");
    sb.append("save_level=");
    sb.append(this.saveLevel);
    sb.append(", upload_level=");
    sb.append(this.uploadLevel);
    sb.append(", wifi_state_check=");
    sb.append(this.wifiStateCheck);
    sb.append(", charging_state_check=");
    sb.append(this.chargingStateCheck);
    sb.append(", max_retention_days=");
    sb.append(this.maxRetentionDays);
    sb.append(", max_retention_files=");
    sb.append(this.maxRetentionFiles);
    sb.append(", max_directory_size=");
    sb.append(this.maxDirectorySize);
    sb.append("}");
    return sb.toString();
  }

  @Override public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof SdkLogConfig)) {
      return false;
    }
    final SdkLogConfig other = (SdkLogConfig) o;
    // Fields are compared in declaration order, and the chain stops at the first mismatch.
    // Identical references, including two nulls, match without calling equals.
    return (
        (this.saveLevel == other.saveLevel ||
            (this.saveLevel != null && this.saveLevel.equals(other.saveLevel))) &&
        (this.uploadLevel == other.uploadLevel ||
            (this.uploadLevel != null && this.uploadLevel.equals(other.uploadLevel))) &&
        (this.wifiStateCheck == other.wifiStateCheck ||
            (this.wifiStateCheck != null && this.wifiStateCheck.equals(other.wifiStateCheck))) &&
        (this.chargingStateCheck == other.chargingStateCheck ||
            (this.chargingStateCheck != null &&
                this.chargingStateCheck.equals(other.chargingStateCheck))) &&
        (this.maxRetentionDays == other.maxRetentionDays ||
            (this.maxRetentionDays != null &&
                this.maxRetentionDays.equals(other.maxRetentionDays))) &&
        (this.maxRetentionFiles == other.maxRetentionFiles ||
            (this.maxRetentionFiles != null &&
                this.maxRetentionFiles.equals(other.maxRetentionFiles))) &&
        (this.maxDirectorySize == other.maxDirectorySize ||
            (this.maxDirectorySize != null &&
                this.maxDirectorySize.equals(other.maxDirectorySize))));
  }

  @Override public final int hashCode() {
    // Example: a null saveLevel contributes 0, so the first step only multiplies the seed by the
    // constant, with int overflow wrapping. Any new field has to be added here, in equals and in
    // toString to keep them consistent.
    int hash = 0x01000193;
    hash = (hash ^ (this.saveLevel == null ? 0 : this.saveLevel.hashCode())) * 0x811c9dc5;
    hash = (hash ^ (this.uploadLevel == null ? 0 : this.uploadLevel.hashCode())) * 0x811c9dc5;
    hash = (hash ^ (this.wifiStateCheck == null ? 0 : this.wifiStateCheck.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^
        (this.chargingStateCheck == null ? 0 : this.chargingStateCheck.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^ (this.maxRetentionDays == null ? 0 : this.maxRetentionDays.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^
        (this.maxRetentionFiles == null ? 0 : this.maxRetentionFiles.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^ (this.maxDirectorySize == null ? 0 : this.maxDirectorySize.hashCode())) * 0x811c9dc5;
    return hash;
  }
}
