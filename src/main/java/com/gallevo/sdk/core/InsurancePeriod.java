package com.gallevo.sdk.core;

/** The insurance period a drive is recorded in. */
public enum InsurancePeriod implements ValueHolder {
  Period1(1),
  Period2(2),
  Period3(3),
  ;

  public final int value;

  private InsurancePeriod(int value) {
    this.value = value;
  }

  /** Returns null for a value that no constant holds. */
  public static InsurancePeriod findByValue(int value) {
    for (InsurancePeriod item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
