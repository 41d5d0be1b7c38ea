/*
 * Holds three geo-restriction settings copied from a builder's value, extra and owner slots, with
 * value equality and a hash over all three. Any field may be null. equals treats two nulls as
 * equal, and hashCode gives a null field 0.
 */
package com.gallevo.sdk.core;

public final class GeoRestrictionConfig {
  /**
   * Whether geo restriction is enabled.
   */
  public final Boolean isEnabled;

  /**
   * Period, in seconds, between location verifications.
   */
  public final Integer locationVerificationPeriodSecs;

  /**
   * Period, in seconds, for querying the last known location.
   */
  public final Integer lastKnownLocationQueryPeriodSecs;

  /**
   * Maps value to isEnabled, extra to locationVerificationPeriodSecs, and owner to
   * lastKnownLocationQueryPeriodSecs. A slot holding another type throws ClassCastException.
   */
  public GeoRestrictionConfig(final Adapters.TaggedAdapter builder) {
    this.isEnabled = (Boolean) builder.value;
    this.locationVerificationPeriodSecs = (Integer) builder.extra;
    this.lastKnownLocationQueryPeriodSecs = (Integer) builder.owner;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof GeoRestrictionConfig)) {
      return false;
    }
    final GeoRestrictionConfig other = (GeoRestrictionConfig) o;
    // == only short-circuits a shared reference or two nulls. Boxed Integers with equal values can
    // be distinct objects, so equals decides the rest.
    return
      (isEnabled == other.isEnabled || (isEnabled != null && isEnabled.equals(other.isEnabled))) &&
      (
        locationVerificationPeriodSecs ==
          other.locationVerificationPeriodSecs ||
        (
          locationVerificationPeriodSecs != null &&
          locationVerificationPeriodSecs.equals(other.locationVerificationPeriodSecs)
        )
      ) &&
      (
        lastKnownLocationQueryPeriodSecs ==
          other.lastKnownLocationQueryPeriodSecs ||
        (
          lastKnownLocationQueryPeriodSecs != null &&
          lastKnownLocationQueryPeriodSecs.equals(other.lastKnownLocationQueryPeriodSecs)
        )
      );
  }

  @Override
  public final int hashCode() {
    // Applies the same XOR-then-multiply fold with wrapping overflow. The field order (isEnabled,
    // verification period, last-known period) must stay fixed for hashes to stay stable.
    int hash = 0x1000193;
    hash = (hash ^ (isEnabled == null ? 0 : isEnabled.hashCode())) * -2128831035;
    hash = (
      hash ^
      (locationVerificationPeriodSecs == null ? 0 : locationVerificationPeriodSecs.hashCode())
    ) * -2128831035;
    hash = (
      hash ^
      (lastKnownLocationQueryPeriodSecs == null ? 0 : lastKnownLocationQueryPeriodSecs.hashCode())
    ) * -2128831035;
    return hash;
  }

  @Override
  public final String toString() {
    // Produces, for example, GeoRestrictionConfig{is_enabled=true,
    // location_verification_period_secs=60, last_known_location_query_period_secs=null}.
    StringBuilder sb = new StringBuilder("GeoRestrictionConfig");
    sb.append("{");
    sb.append("is_enabled=").append(isEnabled);
    sb.append(", ").append("location_verification_period_secs=").append(locationVerificationPeriodSecs);
    sb.append(", ").append("last_known_location_query_period_secs=").append(lastKnownLocationQueryPeriodSecs);
    sb.append("}");
    return sb.toString();
  }
}
