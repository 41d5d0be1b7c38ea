package com.gallevo.sdk.core;

/**
 * Wire codes 100 and 101. A new constant also needs a case in findByValue.
 */
public enum DeprovisionReason implements ValueHolder {
  UserDeprovisioned(100),

  RegionUnsupported(101);

  public final int value;

  private DeprovisionReason(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value.
   */
  @Override
  public int getValue() {
    return value;
  }

  /**
   * Find the enum type by its integer value.
   * @return null if the value is not found.
   */
  public static DeprovisionReason findByValue(int value) {
    // Inverse of value. Unknown codes give null, so callers must handle a missing reason.
    switch (value) {
      case 100:
        return UserDeprovisioned;
      case 101:
        return RegionUnsupported;
      default:
        return null;
    }
  }
}
