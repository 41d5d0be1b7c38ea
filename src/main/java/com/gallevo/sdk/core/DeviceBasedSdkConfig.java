/*
 * Holds an immutable snapshot of four Android device settings copied from a ConfigBuilder and
 * gives it value semantics. toString prints every field, equals compares the fields pairwise with
 * null matching null, and hashCode mixes the same fields so that equal objects hash alike. Any
 * field may be null when the builder left it unset.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.core.DeviceConfigBuilders.ConfigBuilder;

import java.util.Collections;
import java.util.List;

public final class DeviceBasedSdkConfig
{
  public final Boolean increaseAlarmFrequencyAndroid;
  public final Boolean useWakeLockAndroid;
  public final Boolean useExactAlarmsAndroid;
  /**
   * After construction this is either null or an unmodifiable view over the builder's list, so
   * callers can't add or remove entries through this object.
   */
  public final List tripStartDetectorsAndroid;

  public DeviceBasedSdkConfig(final ConfigBuilder b) {
    this.increaseAlarmFrequencyAndroid = (Boolean) b.increaseAlarmFrequencyAndroid;
    this.useWakeLockAndroid = (Boolean) b.useWakeLockAndroid;
    this.useExactAlarmsAndroid = (Boolean) b.useExactAlarmsAndroid;
    // The list is wrapped, not copied, so the view still shows later changes made to the builder's
    // list. Null stays null rather than becoming an empty list, so equals and hashCode can tell an
    // unset list from an empty one.
    final List tripStartDetectors = (List) b.tripStartDetectorsAndroid;
    this.tripStartDetectorsAndroid =
        tripStartDetectors == null ? null :
            Collections.unmodifiableList(tripStartDetectors);
  }

  @Override public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("DeviceBasedSdkConfig{");
    sb.append("increase_alarm_frequency_android=");
    sb.append(this.increaseAlarmFrequencyAndroid);
    sb.append(", use_wake_lock_android=");
    sb.append(this.useWakeLockAndroid);
    sb.append(", use_exact_alarms_android=");
    sb.append(this.useExactAlarmsAndroid);
    sb.append(", trip_start_detectors_android=");
    sb.append(this.tripStartDetectorsAndroid);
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
    if (!(o instanceof DeviceBasedSdkConfig)) {
      return false;
    }
    final DeviceBasedSdkConfig other = (DeviceBasedSdkConfig) o;
    // A field matches when both references are identical, which covers two nulls, or when this
    // side is non-null and equals the other side. A null here against a non-null there fails, and
    // the chain stops at the first mismatch.
    return (
        (this.increaseAlarmFrequencyAndroid == other.increaseAlarmFrequencyAndroid ||
            (this.increaseAlarmFrequencyAndroid != null &&
                this.increaseAlarmFrequencyAndroid.equals(other.increaseAlarmFrequencyAndroid))) &&
        (this.useWakeLockAndroid == other.useWakeLockAndroid ||
            (this.useWakeLockAndroid != null &&
                this.useWakeLockAndroid.equals(other.useWakeLockAndroid))) &&
        (this.useExactAlarmsAndroid == other.useExactAlarmsAndroid ||
            (this.useExactAlarmsAndroid != null &&
                this.useExactAlarmsAndroid.equals(other.useExactAlarmsAndroid))) &&
        (this.tripStartDetectorsAndroid == other.tripStartDetectorsAndroid ||
            (this.tripStartDetectorsAndroid != null &&
                this.tripStartDetectorsAndroid.equals(other.tripStartDetectorsAndroid))));
  }

  @Override public final int hashCode() {
    // Starts from a fixed seed, then for each field XORs in its hash (0 for null) and multiplies
    // by a constant, with int overflow wrapping. Field order matters, so reordering these steps
    // changes every hash.
    int hash = 0x01000193;
    hash =
        (hash ^
        (this.increaseAlarmFrequencyAndroid == null ? 0 : this.increaseAlarmFrequencyAndroid.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^
        (this.useWakeLockAndroid == null ? 0 : this.useWakeLockAndroid.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^
        (this.useExactAlarmsAndroid == null ? 0 : this.useExactAlarmsAndroid.hashCode())) * 0x811c9dc5;
    hash =
        (hash ^
        (this.tripStartDetectorsAndroid == null ? 0 : this.tripStartDetectorsAndroid.hashCode())) * 0x811c9dc5;
    return hash;
  }
}
