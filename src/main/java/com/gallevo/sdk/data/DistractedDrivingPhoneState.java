/*
 * Immutable snapshot of the phone's screen, lock, call and hands-free flags at a timestamp.
 * Objects come from the nested Builder or from the copy constructor. The Builder starts with all
 * flags false and both times at -1, and it can be seeded from an existing state so that a few
 * flags are changed before a new object is built. The upload map adds all five own fields to the
 * parent's entries, and equals demands exactly the same class.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.PayloadBuilder;

import java.util.Map;

public class DistractedDrivingPhoneState extends DataPoint {

  /**
   * The fields are final, so a changed phone state means a new object built through the Builder.
   */
  public final boolean isScreenActive;
  public final boolean isUnlocked;
  public final boolean isCallOngoing;
  public final boolean isHandsFree;
  public final long receivedAtTimestamp;

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("isScreenActive", isScreenActive);
    map.put("isUnlocked", isUnlocked);
    map.put("isCallOngoing", isCallOngoing);
    map.put("isHandsFree", isHandsFree);
    // Unlike AccidentRawAccelerometer, this type uploads its receive time, under the key
    // "receivedAtTimestamp".
    map.put("receivedAtTimestamp", receivedAtTimestamp);
    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    DistractedDrivingPhoneState that = (DistractedDrivingPhoneState) o;

    if (isScreenActive != that.isScreenActive) return false;
    if (isUnlocked != that.isUnlocked) return false;
    if (isCallOngoing != that.isCallOngoing) return false;
    if (isHandsFree != that.isHandsFree) return false;
    return receivedAtTimestamp == that.receivedAtTimestamp;

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (isScreenActive ? 1 : 0);
    result = 31 * result + (isUnlocked ? 1 : 0);
    result = 31 * result + (isCallOngoing ? 1 : 0);
    result = 31 * result + (isHandsFree ? 1 : 0);
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }

  private DistractedDrivingPhoneState(boolean isScreenActive,
                                      boolean isUnlocked,
                                      boolean isCallOngoing,
                                      boolean isHandsFree,
                                      long timestamp,
                                      long receivedAtTimestamp) {
    this.isScreenActive = isScreenActive;
    this.isUnlocked = isUnlocked;
    this.isCallOngoing = isCallOngoing;
    this.isHandsFree = isHandsFree;
    // timestamp is an inherited field, so it is assigned here rather than through a parent
    // constructor.
    this.timestamp = timestamp;
    this.receivedAtTimestamp = receivedAtTimestamp;
  }

  /**
   * super(other) copies the parent's fields, including timestamp, so only the five own fields are
   * copied here.
   */
  public DistractedDrivingPhoneState(DistractedDrivingPhoneState other) {
    super(other);
    this.isScreenActive = other.isScreenActive;
    this.isUnlocked = other.isUnlocked;
    this.isCallOngoing = other.isCallOngoing;
    this.isHandsFree = other.isHandsFree;
    this.receivedAtTimestamp = other.receivedAtTimestamp;
  }

  @Keep
  public static Class<?> getBuilderClass() {
    return DistractedDrivingPhoneState.Builder.class;
  }

  public static class Builder extends PayloadBuilder {

    /**
     * build() passes these defaults through unchanged, so a Builder with no setters called yields
     * all flags false and timestamp -1.
     */
    public boolean isScreenActive = false;
    public boolean isUnlocked = false;
    public boolean isCallOngoing = false;
    public boolean isHandsFree = false;
    public long receivedAtTimestamp = -1;
    public long timestamp = -1;

    public Builder() {
    }

    /**
     * Seeding from an existing state lets new Builder(state).setCallStatus(false).build() produce
     * a copy that differs only in isCallOngoing.
     */
    public Builder(DistractedDrivingPhoneState other) {
      isScreenActive = other.isScreenActive;
      isUnlocked = other.isUnlocked;
      isCallOngoing = other.isCallOngoing;
      isHandsFree = other.isHandsFree;
      timestamp = other.timestamp;
      receivedAtTimestamp = other.receivedAtTimestamp;
    }

    public Builder setScreenActiveStatus(final boolean isScreenActive) {
      this.isScreenActive = isScreenActive;
      return this;
    }

    public Builder setUnlockStatus(final boolean isUnlocked) {
      this.isUnlocked = isUnlocked;
      return this;
    }

    public Builder setCallStatus(final boolean isCallOngoing) {
      this.isCallOngoing = isCallOngoing;
      return this;
    }

    public Builder setHandsFreeStatus(final boolean isHandsFree) {
      this.isHandsFree = isHandsFree;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
      this.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    @Override
    public DistractedDrivingPhoneState build() {
      return new DistractedDrivingPhoneState(isScreenActive,
          isUnlocked,
          isCallOngoing,
          isHandsFree,
          timestamp,
          receivedAtTimestamp);
    }

  }

  @Override
  public int uploadSizeBytes() {
    // A fixed byte estimate, not derived from the upload map.
    return 17;
  }
}
