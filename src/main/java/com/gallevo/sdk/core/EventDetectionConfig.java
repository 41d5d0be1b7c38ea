/*
 * Immutable snapshot of event-detection settings taken from a CleanupConfigBuilder: the enabled
 * events and event types, plus the accident, speeding, v3 and v4 configs. Equality and hashing
 * cover all six fields and treat two nulls as equal. toString renders the fields in a labelled
 * form for logs.
 */
package com.gallevo.sdk.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import config.CleanupConfigBuilder;

public final class EventDetectionConfig {

  public final Map<EventType, String> enabledEvents;

  public final List<EventTypeStruct> enabledEventTypes;

  public final AccidentConfig accidentConfig;

  public final SpeedingConfig speedingConfig;

  public final DetectorConfig v3Config;

  public final V4Config v4Config;

  public EventDetectionConfig(CleanupConfigBuilder builder) {
    // Collections.unmodifiableMap wraps the builder's map as a read-only view rather than copying
    // it, so changes made later through the builder's reference still show here. A null map stays
    // null.
    this.enabledEvents =
        builder.enabledEvents == null ? null : Collections.unmodifiableMap((Map) builder.enabledEvents);
    this.enabledEventTypes =
        builder.enabledEventTypes == null ? null : Collections.unmodifiableList((List) builder.enabledEventTypes);
    // These four are unchecked casts from the builder's fields, so a builder value of another type
    // throws ClassCastException in this constructor.
    this.accidentConfig = (AccidentConfig) builder.accidentConfig;
    this.speedingConfig = (SpeedingConfig) builder.speedingConfig;
    this.v3Config = (DetectorConfig) builder.v3Config;
    this.v4Config = (V4Config) builder.v4Config;
  }

  @Override
  public boolean equals(Object rhs) {
    if (this == rhs) return true;
    if (rhs == null) return false;

    if (!(rhs instanceof EventDetectionConfig)) return false;

    EventDetectionConfig rhsObj = (EventDetectionConfig) rhs;

    // A field matches when both references are identical, including both null, or when this side
    // is non-null and equals the other. A null on this side against a non-null on the other fails.
    return ((this.enabledEvents == rhsObj.enabledEvents)
            || (this.enabledEvents != null && this.enabledEvents.equals(rhsObj.enabledEvents)))
        && ((this.enabledEventTypes == rhsObj.enabledEventTypes)
            || (this.enabledEventTypes != null
                && this.enabledEventTypes.equals(rhsObj.enabledEventTypes)))
        && ((this.accidentConfig == rhsObj.accidentConfig)
            || (this.accidentConfig != null && this.accidentConfig.equals(rhsObj.accidentConfig)))
        && ((this.speedingConfig == rhsObj.speedingConfig)
            || (this.speedingConfig != null && this.speedingConfig.equals(rhsObj.speedingConfig)))
        && ((this.v3Config == rhsObj.v3Config)
            || (this.v3Config != null && this.v3Config.equals(rhsObj.v3Config)))
        && ((this.v4Config == rhsObj.v4Config)
            || (this.v4Config != null && this.v4Config.equals(rhsObj.v4Config)));
  }

  @Override
  public int hashCode() {
    // Starts from 16777619 and, for each field in declaration order, XORs in its hash (0 for null)
    // and multiplies by -2128831035, wrapping on int overflow. Because * binds tighter than ^,
    // each step is (previous * K) ^ next, and the whole result gets one more final multiply.
    return ((((((16777619
                                ^ ((this.enabledEvents == null) ? 0 : this.enabledEvents.hashCode()))
                            * -2128831035
                        ^ ((this.enabledEventTypes == null)
                            ? 0
                            : this.enabledEventTypes.hashCode()))
                    * -2128831035
                ^ ((this.accidentConfig == null) ? 0 : this.accidentConfig.hashCode()))
            * -2128831035
            ^ ((this.speedingConfig == null) ? 0 : this.speedingConfig.hashCode()))
        * -2128831035
            ^ ((this.v3Config == null) ? 0 : this.v3Config.hashCode()))
        * -2128831035
        ^ ((this.v4Config == null) ? 0 : this.v4Config.hashCode()))
        * -2128831035;
  }

  @Override
  public String toString() {
    // The labels use snake_case names that differ from the Java field names; for example, v3Config
    // prints as v3_config.
    return NetworkUtils.createLogBuilder("EventDetectionSdkConfig{enabled_events=")
        .append(this.enabledEvents)
        .append(", enabled_event_types=")
        .append(this.enabledEventTypes)
        .append(", accident_config=")
        .append(this.accidentConfig)
        .append(", speeding_config=")
        .append(this.speedingConfig)
        .append(", v3_config=")
        .append(this.v3Config)
        .append(", v4_config=")
        .append(this.v4Config)
        .append("}")
        .toString();
  }
}
