package com.gm.guardian.util;

import org.jetbrains.annotations.NotNull;

/**
 * The variations of the create-family-screen experiment flag (FeatureFlag.CREATE_FAMILY_SCREEN_EXPERIMENT).
 */
public enum ExperimentVariation {
  FAMILY_BASED_SCREEN("FAMILY_BASED_SCREEN"), YES_NO_SCREEN("YES_NO_SCREEN");

  @NotNull
  private final String variation;

  private ExperimentVariation(String variation) {
    this.variation = variation;
  }

  @NotNull
  public final String getVariation() {
    return this.variation;
  }
}
