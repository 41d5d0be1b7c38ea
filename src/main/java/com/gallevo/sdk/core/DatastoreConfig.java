/*
 * Holds a snapshot of data store retention settings taken from a builder: a list of cleanup rules
 * for each platform and five optional numeric limits. Every field may be null. equals, hashCode
 * and toString all treat null as a value of its own, so two configs are equal only when each field
 * is null in both or equal in both. The fields are final and public, so readers use them directly.
 */
package com.gallevo.sdk.core;

import config.DatastoreConfigBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Config settings for the DataStore
 */
public final class DatastoreConfig {

  /**
   * Shared default instance, built with the writer's no-argument constructor.
   */
  public static final DatastoreConfigWriter DEFAULT = new DatastoreConfigWriter();

  /**
   * Cleanup rules for Android; null when the builder had none, otherwise a read-only list.
   */
  public final List<DataTypeCleanupConfig> customDataTypesCleanupAndroid;

  public final List<DataTypeCleanupConfig> customDataTypesCleanupIos;

  /**
   * Boxed Short, so null stays distinct from zero; each limit is copied from the builder field of
   * the same name.
   */
  public final Short maxDefaultNonTripRetentionDays;

  public final Short maxDefaultTripDataRetentionHours;

  public final Short defaultMinRetentionHours;

  public final Short defaultExpirationHours;

  public final Short defaultDrivingDurationLimitHours;

  public DatastoreConfig(DatastoreConfigBuilder builder) {
    // A null builder list stays null instead of becoming an empty list, so equals can still tell
    // unset from empty. Collections.unmodifiableList returns a read-only view over the builder's
    // list, not a copy, so changes made later through the builder's own reference still show here.
    // The raw cast lets the builder's list type pass as List<DataTypeCleanupConfig>.
    this.customDataTypesCleanupAndroid =
        builder.customDataTypesCleanupAndroid == null ? null :
            Collections.unmodifiableList(
                (List) builder.customDataTypesCleanupAndroid);
    this.customDataTypesCleanupIos =
        builder.customDataTypesCleanupIos == null ? null :
            Collections.unmodifiableList(
                (List) builder.customDataTypesCleanupIos);
    // Casting null to Short yields null, so unset builder values stay unset; a non-null value of
    // another type would throw ClassCastException here.
    this.maxDefaultNonTripRetentionDays = (Short) builder.maxDefaultNonTripRetentionDays;
    this.maxDefaultTripDataRetentionHours = (Short) builder.maxDefaultTripDataRetentionHours;
    this.defaultMinRetentionHours = (Short) builder.defaultMinRetentionHours;
    this.defaultExpirationHours = (Short) builder.defaultExpirationHours;
    this.defaultDrivingDurationLimitHours = (Short) builder.defaultDrivingDurationLimitHours;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    // Because the class is final, instanceof here accepts only another DatastoreConfig.
    if (!(other instanceof DatastoreConfig)) {
      return false;
    }
    DatastoreConfig that = (DatastoreConfig) other;
    Object lhsCustomDataTypesCleanupAndroid = this.customDataTypesCleanupAndroid;
    Object rhsCustomDataTypesCleanupAndroid = that.customDataTypesCleanupAndroid;
    // Each field uses the same null-safe test: equal when both references are the same, including
    // both null, or when the left is non-null and its equals accepts the right. Lists compare
    // element by element in order, so the same rules in a different order make two configs
    // unequal.
    if (
        !(lhsCustomDataTypesCleanupAndroid == rhsCustomDataTypesCleanupAndroid
            || (lhsCustomDataTypesCleanupAndroid
            != null
            && lhsCustomDataTypesCleanupAndroid.equals(rhsCustomDataTypesCleanupAndroid)))) {
      return false;
    }
    Object lhsCustomDataTypesCleanupIos = this.customDataTypesCleanupIos;
    Object rhsCustomDataTypesCleanupIos = that.customDataTypesCleanupIos;
    if (
        !(lhsCustomDataTypesCleanupIos == rhsCustomDataTypesCleanupIos
            || (lhsCustomDataTypesCleanupIos
            != null
            && lhsCustomDataTypesCleanupIos.equals(rhsCustomDataTypesCleanupIos)))) {
      return false;
    }
    Object lhsMaxDefaultNonTripRetentionDays = this.maxDefaultNonTripRetentionDays;
    Object rhsMaxDefaultNonTripRetentionDays = that.maxDefaultNonTripRetentionDays;
    if (
        !(lhsMaxDefaultNonTripRetentionDays == rhsMaxDefaultNonTripRetentionDays
            || (lhsMaxDefaultNonTripRetentionDays
            != null
            && lhsMaxDefaultNonTripRetentionDays.equals(rhsMaxDefaultNonTripRetentionDays)))) {
      return false;
    }
    Object lhsMaxDefaultTripDataRetentionHours = this.maxDefaultTripDataRetentionHours;
    Object rhsMaxDefaultTripDataRetentionHours = that.maxDefaultTripDataRetentionHours;
    if (
        !(lhsMaxDefaultTripDataRetentionHours == rhsMaxDefaultTripDataRetentionHours
            || (lhsMaxDefaultTripDataRetentionHours
            != null
            && lhsMaxDefaultTripDataRetentionHours.equals(
            rhsMaxDefaultTripDataRetentionHours)))) {
      return false;
    }
    Object lhsDefaultMinRetentionHours = this.defaultMinRetentionHours;
    Object rhsDefaultMinRetentionHours = that.defaultMinRetentionHours;
    if (!(lhsDefaultMinRetentionHours == rhsDefaultMinRetentionHours
        || (lhsDefaultMinRetentionHours
        != null
        && lhsDefaultMinRetentionHours.equals(rhsDefaultMinRetentionHours)))) {
      return false;
    }
    Object lhsDefaultExpirationHours = this.defaultExpirationHours;
    Object rhsDefaultExpirationHours = that.defaultExpirationHours;
    if (!(lhsDefaultExpirationHours == rhsDefaultExpirationHours
        || (lhsDefaultExpirationHours
        != null
        && lhsDefaultExpirationHours.equals(rhsDefaultExpirationHours)))) {
      return false;
    }
    Object lhsDefaultDrivingDurationLimitHours = this.defaultDrivingDurationLimitHours;
    Object rhsDefaultDrivingDurationLimitHours = that.defaultDrivingDurationLimitHours;
    return (lhsDefaultDrivingDurationLimitHours == rhsDefaultDrivingDurationLimitHours
        || (lhsDefaultDrivingDurationLimitHours
        != null
        && lhsDefaultDrivingDurationLimitHours.equals(rhsDefaultDrivingDurationLimitHours)));
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order: XOR the field's hash into the running value, then
    // multiply by the second constant, with int overflow wrapping silently. A null field XORs in
    // 0. Swapping two field values usually changes the result, because each later field goes
    // through fewer multiplications.
    int hash = 16777619;
    hash ^= (this.customDataTypesCleanupAndroid == null) ? 0
        : this.customDataTypesCleanupAndroid
            .hashCode();
    hash *= -2128831035;
    hash ^= (this.customDataTypesCleanupIos == null) ? 0
        : this.customDataTypesCleanupIos.hashCode();
    hash *= -2128831035;
    hash ^= (this.maxDefaultNonTripRetentionDays == null) ? 0
        : this.maxDefaultNonTripRetentionDays.hashCode();
    hash *= -2128831035;
    hash ^= (this.maxDefaultTripDataRetentionHours == null) ? 0
        : this.maxDefaultTripDataRetentionHours.hashCode();
    hash *= -2128831035;
    hash ^= (this.defaultMinRetentionHours == null) ? 0
        : this.defaultMinRetentionHours.hashCode();
    hash *= -2128831035;
    hash ^= (this.defaultExpirationHours == null) ? 0
        : this.defaultExpirationHours.hashCode();
    hash *= -2128831035;
    hash ^= (this.defaultDrivingDurationLimitHours == null) ? 0
        : this.defaultDrivingDurationLimitHours
            .hashCode();
    hash *= -2128831035;
    return hash;
  }

  @Override
  public String toString() {
    // Keys are written in snake_case; a null field prints as the text null because
    // StringBuilder.append(Object) does so.
    StringBuilder sb = new StringBuilder("DatastoreConfig{");
    sb.append("custom_data_types_cleanup_config_android=").append(this.customDataTypesCleanupAndroid);
    sb.append(", custom_data_types_cleanup_config_ios=").append(this.customDataTypesCleanupIos);
    sb.append(", max_default_non_trip_retention_days=").append(this.maxDefaultNonTripRetentionDays);
    sb.append(", max_default_trip_data_retention_hours=")
        .append(this.maxDefaultTripDataRetentionHours);
    sb.append(", default_min_retention_hours=").append(this.defaultMinRetentionHours);
    sb.append(", default_expiration_hours=").append(this.defaultExpirationHours);
    sb.append(", default_driving_duration_limit_hours=")
        .append(this.defaultDrivingDurationLimitHours);
    sb.append("}");
    return sb.toString();
  }
}
