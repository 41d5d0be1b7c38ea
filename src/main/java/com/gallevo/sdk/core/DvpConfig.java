/*
 * Immutable holder for four DVP settings, each possibly null, copied from a builder at
 * construction. equals and hashCode both use all four fields with null-aware checks, so two
 * configs with the same values are equal and hash alike, and toString prints every field.
 */
package com.gallevo.sdk.core;

/**
 * Configuration of the DVP feature.
 */
public final class DvpConfig {

  /**
   * Flag to enable/disable DVP feature generation.
   */
  public final Boolean enableFeatureGeneration;

  /**
   * Flag to decide which DVP environment to communicate.
   */
  public final Boolean isProd;

  /**
   * Flag to decide which mode should be used to enable/disable DVP.
   */
  public final DvpEnableMode enableMode;

  /**
   * Detector configuration.
   */
  public final String detectorConfig;

  /**
   * Each builder field is cast to the matching field type, so a builder value of another type
   * throws ClassCastException here.
   */
  public DvpConfig(com.google.firebase.messaging.w_2 builder) {
    enableFeatureGeneration = (Boolean) builder.b;
    isProd = (Boolean) builder.c;
    enableMode = (DvpEnableMode) builder.d;
    detectorConfig = (String) builder.a;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (!(o instanceof DvpConfig)) return false;

    final DvpConfig other = (DvpConfig) o;

    // A field matches when both references are the same, including both null, or when the non-null
    // value equals the other's.
    return (enableFeatureGeneration == other.enableFeatureGeneration || (enableFeatureGeneration != null && enableFeatureGeneration.equals(other.enableFeatureGeneration))) &&
            (isProd == other.isProd || (isProd != null && isProd.equals(other.isProd))) &&
            (enableMode == other.enableMode || (enableMode != null && enableMode.equals(other.enableMode))) &&
            (detectorConfig == other.detectorConfig || (detectorConfig != null && detectorConfig.equals(other.detectorConfig)));
  }

  @Override
  public final int hashCode() {
    // Reasonable prime to start with.
    int hash = 16777619;

    // Each field's hash is XORed into the running value, which is then multiplied, so the result
    // depends on field order; a null field adds 0 before the multiply.
    hash = (hash ^ (enableFeatureGeneration == null ? 0 : enableFeatureGeneration.hashCode())) * -2128831035;
    hash = (hash ^ (isProd == null ? 0 : isProd.hashCode())) * -2128831035;
    hash = (hash ^ (enableMode == null ? 0 : enableMode.hashCode())) * -2128831035;
    hash = (hash ^ (detectorConfig == null ? 0 : detectorConfig.hashCode())) * -2128831035;

    return hash;
  }

  @Override
  public final String toString() {
    return com.microsoft.identity.common.internal.commands.a_2.n(NetworkUtils.createLogBuilder("DvpConfig{enable_feature_generation=").append(enableFeatureGeneration)
            .append(", is_prod=").append(isProd)
            .append(", enable_mode=").append(enableMode)
            .append(", detector_config="), detectorConfig, "}");
  }
}
