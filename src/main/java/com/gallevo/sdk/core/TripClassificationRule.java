/*
 * Holds a classification rule (a component id, its vehicle-type verdict and a probability
 * interval) copied from a builder's four slots, with value equality and hashing. equals and
 * hashCode call componentId and verdict directly, so both must be non-null, while either
 * probability bound may be null.
 */
package com.gallevo.sdk.core;

public final class TripClassificationRule {
  /** Component id */
  public final String componentId;

  /** Verdict from the component */
  public final VehicleType verdict;

  /** Start of the probability interval. */
  public final Double probabilityStart;

  /** End of the probability interval. */
  public final Double probabilityEnd;

  /**
   * Maps primaryValue to componentId, secondaryValue to verdict, tertiaryValue to
   * probabilityStart, and helper to probabilityEnd; a slot of the wrong type throws
   * ClassCastException.
   */
  public TripClassificationRule(final ServiceHandlers.ServiceHandler builder) {
    this.componentId = (String) builder.primaryValue;
    this.verdict = (VehicleType) builder.secondaryValue;
    this.probabilityStart = (Double) builder.tertiaryValue;
    this.probabilityEnd = (Double) builder.helper;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof TripClassificationRule)) {
      return false;
    }
    final TripClassificationRule other = (TripClassificationRule) o;
    // The bounds use Double.equals, which counts NaN equal to NaN and 0.0 unequal to -0.0, unlike
    // ==.
    return (
      (
        componentId == other.componentId ||
        componentId.equals(other.componentId)
      ) &&
      (
        verdict == other.verdict ||
        verdict.equals(other.verdict)
      ) &&
      (
        probabilityStart == other.probabilityStart ||
        (
          probabilityStart != null &&
          probabilityStart.equals(other.probabilityStart)
        )
      ) &&
      (
        probabilityEnd == other.probabilityEnd ||
        (
          probabilityEnd != null &&
          probabilityEnd.equals(other.probabilityEnd)
        )
      )
    );
  }

  @Override
  public final int hashCode() {
    int hash = 0x1000193;
    // componentId and verdict are folded in without a null guard; the bounds contribute 0 when
    // null, and overflow wraps.
    hash = (hash ^ componentId.hashCode()) * -2128831035;
    hash = (hash ^ verdict.hashCode()) * -2128831035;
    hash = (hash ^ (probabilityStart == null ? 0 : probabilityStart.hashCode())) * -2128831035;
    hash = (hash ^ (probabilityEnd == null ? 0 : probabilityEnd.hashCode())) * -2128831035;
    return hash;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("TripClassificationRule");
    sb.append("{");
    // Produces, for example, TripClassificationRule{component_id=a, verdict=V,
    // probability_start=0.2, probability_end=null}.
    sb.append("component_id=").append(componentId);
    sb.append(", ").append("verdict=").append(verdict);
    sb.append(", ").append("probability_start=").append(probabilityStart);
    sb.append(", ").append("probability_end=").append(probabilityEnd);
    sb.append("}");
    return sb.toString();
  }
}
