/*
 * Two offer UI variations, each holding the string getVariation returns; LEGACY_OFFER_UI's
 * "legacyOfferUI" is FeatureFlag.OFFER_EXPERIMENT's default.
 */
package com.gm.guardian.util;

import org.jetbrains.annotations.NotNull;

public enum OfferUi {
  LEGACY_OFFER_UI("legacyOfferUI"), NEW_OFFER_UI("newOfferUI");

  @NotNull
  private final String variation;

  private OfferUi(String variation) {
    this.variation = variation;
  }

  @NotNull
  public final String getVariation() {
    return this.variation;
  }
}
