/*
 * Immutable snapshot of detector settings, read from a builder's four untyped fields. It holds a
 * map of enabled detectors, a map of accident configs and two AccidentConfigV2 values. Equality,
 * hashing and the log string all cover the same four fields.
 */
package com.gallevo.sdk.core;

import java.util.Collections;
import java.util.Map;

public final class DetectorConfig {

  /**
   * Configures enabling/disabling of detectors.
   */
  public final Map<String, EnabledEventDetector> enabledDetectors;

  public final Map<String, AccidentConfig> accidentConfigMap;

  public final AccidentConfigV2 obsoleteAccidentConfigV2;

  public final AccidentConfigV2 accidentConfigV2;

  public DetectorConfig(final com.google.firebase.messaging.w_2 builder) {
    // Maps are wrapped in read-only views rather than copied. Callers cannot write through them,
    // but later changes to the builder's maps show through. A null map stays null.
    this.enabledDetectors =
        (Map) builder.a == null ? null
            : Collections.unmodifiableMap((Map) builder.a);
    this.accidentConfigMap =
        (Map) builder.b == null ? null
            : Collections.unmodifiableMap((Map) builder.b);
    // Both V2 configs are taken by reference. The cast fails at construction if the builder holds
    // another type.
    this.obsoleteAccidentConfigV2 = (AccidentConfigV2) builder.c;
    this.accidentConfigV2 = (AccidentConfigV2) builder.d;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof DetectorConfig)) {
      return false;
    }
    final DetectorConfig other = (DetectorConfig) o;
    // Each field matches when both sides are the same reference, including both null, or when this
    // side is non-null and equal to the other.
    return (this.enabledDetectors == other.enabledDetectors
        || (this.enabledDetectors != null && this.enabledDetectors.equals(other.enabledDetectors)))
        && (this.accidentConfigMap == other.accidentConfigMap || (this.accidentConfigMap != null
        && this.accidentConfigMap.equals(other.accidentConfigMap)))
        && (this.obsoleteAccidentConfigV2 == other.obsoleteAccidentConfigV2
        || (this.obsoleteAccidentConfigV2 != null
        && this.obsoleteAccidentConfigV2.equals(other.obsoleteAccidentConfigV2)))
        && (this.accidentConfigV2 == other.accidentConfigV2
        || (this.accidentConfigV2 != null && this.accidentConfigV2.equals(other.accidentConfigV2)));
  }

  @Override
  public int hashCode() {
    // FNV-1 style mixing of the field hashes
    int hash = 16777619;
    // A null field mixes in 0, and the int multiply wraps on overflow. Equal objects get equal
    // hashes because the same four fields are mixed in the same order.
    hash = (hash ^ (this.enabledDetectors == null ? 0 : this.enabledDetectors.hashCode()))
        * -2128831035;
    hash = (hash ^ (this.accidentConfigMap == null ? 0 : this.accidentConfigMap.hashCode()))
        * -2128831035;
    hash = (hash ^ (this.obsoleteAccidentConfigV2 == null ? 0
        : this.obsoleteAccidentConfigV2.hashCode())) * -2128831035;
    hash = (hash ^ (this.accidentConfigV2 == null ? 0 : this.accidentConfigV2.hashCode()))
        * -2128831035;
    return hash;
  }

  @Override
  public String toString() {
    final StringBuilder builder = NetworkUtils.createLogBuilder("V3Config{");
    builder.append("enabled_detectors_map=").append(this.enabledDetectors)
        .append(", accident_config_map=").append(this.accidentConfigMap)
        .append(", obsolete_accident_config_v2=").append(this.obsoleteAccidentConfigV2)
        .append(", accident_config_v2=").append(this.accidentConfigV2)
        .append("}");
    return builder.toString();
  }
}
