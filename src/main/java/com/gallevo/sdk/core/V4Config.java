/*
 * Immutable holder of two event detector lists, one for cars and one for motorcycles, plus an
 * accident configuration, all taken from a TaggedAdapter. Value equality and hashing cover all
 * three fields, and null counts as a value of its own.
 */
package com.gallevo.sdk.core;

import java.util.Collections;
import java.util.List;

public final class V4Config {

  /**
   * @param builder builder used to construct instance of V4Config
   */
  public V4Config(Adapters.TaggedAdapter builder) {
    // The lists are wrapped, not copied, so later changes to the builder's lists show through; a
    // null stays null, and a non-List value fails the cast.
    this.carEventDetectors = builder.value == null ? null : Collections.unmodifiableList((List<EnabledEventDetector>) builder.value);
    this.motorcycleEventDetectors = builder.extra == null ? null : Collections.unmodifiableList((List<EnabledEventDetector>) builder.extra);
    this.accidentConfig = (AccidentConfigV2) builder.owner;
  }

  /**
   * Event Parameters for Car
   */
  public final List<EnabledEventDetector> carEventDetectors;

  /**
   * Event Parameters for Motorcycle
   */
  public final List<EnabledEventDetector> motorcycleEventDetectors;

  /**
   * AccidentConfig Parameters
   */
  public final AccidentConfigV2 accidentConfig;

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) return false;
    if (!(other instanceof V4Config)) return false;
    V4Config rhs = (V4Config)other;
    // Each field matches if both are the same reference, including both null, or if equals agrees.
    return (this.carEventDetectors == rhs.carEventDetectors || (this.carEventDetectors != null && this.carEventDetectors.equals(rhs.carEventDetectors)))
    && (this.motorcycleEventDetectors == rhs.motorcycleEventDetectors || (this.motorcycleEventDetectors != null && this.motorcycleEventDetectors.equals(rhs.motorcycleEventDetectors)))
    && (this.accidentConfig == rhs.accidentConfig || (this.accidentConfig != null && this.accidentConfig.equals(rhs.accidentConfig)));
  }

  @Override
  public final int hashCode() {
    // Starts at 16777619, XORs in each field's hash with null as 0, and multiplies by -2128831035
    // after each field, letting int overflow wrap.
    int hash = 16777619;
    hash ^= (carEventDetectors == null ? 0 : this.carEventDetectors.hashCode());
    hash *= -2128831035;
    hash ^= (motorcycleEventDetectors == null ? 0 : this.motorcycleEventDetectors.hashCode());
    hash *= -2128831035;
    hash ^= (accidentConfig == null ? 0 : this.accidentConfig.hashCode());
    hash *= -2128831035;
    return hash;
  }

  @Override
  public final String toString() {
    StringBuilder b = new StringBuilder();
    b.append("V4Config{");
    b.append("car_event_detectors=").append(this.carEventDetectors);
    b.append(", motorcycle_event_detectors=").append(this.motorcycleEventDetectors);
    b.append(", accident_config_v2=").append(this.accidentConfig);
    b.append("}");
    return b.toString();
  }

}
