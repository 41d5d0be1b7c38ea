package com.gallevo.sdk;

import androidx.annotation.Nullable;

/**
 * Region in which Gallevo data is recorded, US or EU.
 */
public enum GallevoRegion {
  US(0),
  EU(1);

  private final int value;

  GallevoRegion(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Inverse of getValue. Any other code, such as 2 or -1, gives null. New constants need a case
   * here as well.
   */
  @Nullable
  public static GallevoRegion findByValue(int value) {
    switch (value) {
      case 0:
        return US;
      case 1:
        return EU;
      default:
        return null;
    }
  }
}
