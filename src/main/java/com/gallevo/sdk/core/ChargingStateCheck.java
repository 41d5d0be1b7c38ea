package com.gallevo.sdk.core;

/** Whether log uploads wait for charging (a config enum; value is its wire code). */
public enum ChargingStateCheck implements ValueHolder {
  Never(0),
  Always(1);

  public final int value;

  ChargingStateCheck(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
