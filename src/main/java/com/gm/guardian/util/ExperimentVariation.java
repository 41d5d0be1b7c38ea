package com.gm.guardian.util;

import org.jetbrains.annotations.NotNull;

/**
 * Variations of the create-family screen experiment (FeatureFlag.CREATE_FAMILY_SCREEN_EXPERIMENT).
 * FAMILY_BASED_SCREEN's value is the flag's default.
 */
public enum ExperimentVariation {
  FAMILY_BASED_SCREEN("familyBasedScreen"), YES_NO_SCREEN("yesNoScreen");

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
