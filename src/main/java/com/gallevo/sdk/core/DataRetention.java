package com.gallevo.sdk.core;

import java.util.Objects;

/** The heartbeat struct of the SDK config (field 10): how often SDK health is sampled, how long its logs are kept. */
public final class DataRetention {
  public final Short jobFrequencyMinutesAndroid;
  public final Short jobFrequencyMinutesIos;
  public final Short maxRetentionDays;

  public DataRetention(Short jobFrequencyMinutesAndroid, Short jobFrequencyMinutesIos, Short maxRetentionDays) {
    this.jobFrequencyMinutesAndroid = jobFrequencyMinutesAndroid;
    this.jobFrequencyMinutesIos = jobFrequencyMinutesIos;
    this.maxRetentionDays = maxRetentionDays;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DataRetention)) {
      return false;
    }
    DataRetention other = (DataRetention) o;
    return Objects.equals(jobFrequencyMinutesAndroid, other.jobFrequencyMinutesAndroid)
        && Objects.equals(jobFrequencyMinutesIos, other.jobFrequencyMinutesIos)
        && Objects.equals(maxRetentionDays, other.maxRetentionDays);
  }

  @Override
  public int hashCode() {
    return Objects.hash(jobFrequencyMinutesAndroid, jobFrequencyMinutesIos, maxRetentionDays);
  }

  @Override
  public String toString() {
    return "HeartbeatConfig{job_frequency_minutes_android=" + jobFrequencyMinutesAndroid
        + ", job_frequency_minutes_ios=" + jobFrequencyMinutesIos
        + ", max_retention_days=" + maxRetentionDays + "}";
  }
}
