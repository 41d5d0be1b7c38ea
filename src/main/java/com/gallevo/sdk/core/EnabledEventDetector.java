/*
 * Holds one enabled event detector as an immutable value: its id, its event type, a production
 * flag and a config string. The values are unpacked from a four-slot ServiceHub. equals, hashCode
 * and toString all treat null fields as ordinary values, so two detectors with the same nulls
 * compare equal and hash alike.
 */
package com.gallevo.sdk.core;

import app.service.ServiceHub;

/**
 *  An enabled event detector: its id, event type, production flag and config.
 */
public final class EnabledEventDetector {
   /**
    * Slots map in order: primary→id, secondary→type, tertiary→isProd, quaternary→config. A slot of
    * the wrong type throws ClassCastException.
    */
   public EnabledEventDetector(final ServiceHub tuple) {
      this.eventDetectorId = (String) tuple.primary;
      this.eventType = (EventType) tuple.secondary;
      this.isProd = (Boolean) tuple.tertiary;
      this.config = (String) tuple.quaternary;
   }


  public final String eventDetectorId;
  public final EventType eventType;
  public final Boolean isProd;
  public final String config;

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof EnabledEventDetector)) {
      return false;
    }
    EnabledEventDetector rhs = (EnabledEventDetector) o;

    // All four fields must match, and a field that is null on both sides counts as equal.
    return equal(this.eventDetectorId, rhs.eventDetectorId) &&
           equal(this.eventType, rhs.eventType) &&
           equal(this.isProd, rhs.isProd) &&
           equal(this.config, rhs.config);
  }

  boolean equal(Object lhs, Object rhs) {
    // The identity check covers the case where both values are null. Otherwise the value's own
    // equals decides.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  @Override
  public int hashCode() {
    // FNV-style mixing of the field hashes.
    int hashCode = 0x1000193;

    // Each field's hash is XORed into the running value, which is then multiplied by the same
    // constant. Field order therefore changes the result.
    hashCode = (hashCode ^ hash(this.eventDetectorId)) * -2128831035;
    hashCode = (hashCode ^ hash(this.eventType)) * -2128831035;
    hashCode = (hashCode ^ hash(this.isProd)) * -2128831035;
    hashCode = (hashCode ^ hash(this.config)) * -2128831035;

    return hashCode;
  }

  /**
   * Null maps to 0, which matches equal() treating two nulls as the same.
   */
  int hash(Object o) {
    if (o == null) {
      return 0;
    }
    return o.hashCode();
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder(2048);
    sb.append("EnabledEventDetector{");
    sb.append("event_detector_id=");
    sb.append(this.eventDetectorId);
    sb.append(", ");

    sb.append("event_type=");
    sb.append(this.eventType);
    sb.append(", ");

    sb.append("is_prod=");
    sb.append(this.isProd);
    sb.append(", ");

    sb.append("config=");
    sb.append(this.config);
    sb.append("}");

    return sb.toString();
  }

}
