/*
 * Builds a lookup from LocationServiceType ordinals to fixed case numbers: GMS→1, HMS→2, HYBRID→3.
 * A switch can then use stable labels even if the enum's order changes.
 */
package com.gallevo.sdk.core;

/**
 * Maps {@link ProviderType} ordinals to switch case labels.
 */
public abstract class ProviderTypeSwitchMap {
  /**
   * The array is sized to the enum's current constants, and any slot not set below stays 0.
   */
  public static final int[] $SwitchMap$com$gallevo$sdk$core$ProviderType = new int[LocationServiceType.values().length];

  static {
    // If a constant is missing at run time, its NoSuchFieldError is swallowed and that slot stays
    // 0.
    try {
      $SwitchMap$com$gallevo$sdk$core$ProviderType[LocationServiceType.GMS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$core$ProviderType[LocationServiceType.HMS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$gallevo$sdk$core$ProviderType[LocationServiceType.HYBRID.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
